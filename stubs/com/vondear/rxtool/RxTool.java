// Stand-in for RxTool's fast-click guard (com.vondear.rxtool.RxTool).
package com.vondear.rxtool;

import android.os.SystemClock;

public class RxTool {
    private static long last = -1;

    /** True when called again within ms of the previous call. */
    public static boolean isFastClick(long ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = last >= 0 && now - last < ms;
        last = now;
        return fast;
    }
}
