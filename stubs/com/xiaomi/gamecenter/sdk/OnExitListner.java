// Stand-in for the game-center SDK's exit-dialog listener (com.xiaomi.gamecenter.sdk.OnExitListner, spelt as the SDK spells it).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    // code 10001: the player chose to leave the game; other codes: the dialog closed without leaving
    void onExit(int code);
}
