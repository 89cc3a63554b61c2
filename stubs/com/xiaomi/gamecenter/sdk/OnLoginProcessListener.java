// Stand-in for the game-center SDK's sign-in listener (com.xiaomi.gamecenter.sdk.OnLoginProcessListener).
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    // code 0: signed in (account given); -18006: a sign-in is still running; other codes: failed (account null)
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
