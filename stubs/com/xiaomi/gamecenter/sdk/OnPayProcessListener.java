// Stand-in for the game-center SDK's payment listener (com.xiaomi.gamecenter.sdk.OnPayProcessListener).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    // code 0: paid; -18003: not paid; -18006: a payment is still running; -102: no signed-in account
    void finishPayProcess(int code);
}
