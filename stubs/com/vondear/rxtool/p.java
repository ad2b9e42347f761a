// Stand-in for RxTool's fast-click guard (com.vondear.rxtool.p).
package com.vondear.rxtool;

import android.os.SystemClock;

public class p {
    private static long last = -1;

    /** True when called again within ms of the previous call. */
    public static boolean a(long ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = last >= 0 && now - last < ms;
        last = now;
        return fast;
    }
}
