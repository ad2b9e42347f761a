// Stand-in for RxTool's fast-click guard (com.vondear.rxtool.p).
package com.vondear.rxtool;

import android.app.ActivityThread;
import android.os.SystemClock;

public class p {
    private static long last = -1;
    private static Object app;

    /** True when called again within ms of the previous call in the same run of the app (a new Application, as between tests, starts afresh). */
    public static boolean a(long ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = app == ActivityThread.currentApplication() && last >= 0 && now >= last && now - last < ms;
        app = ActivityThread.currentApplication();
        last = now;
        return fast;
    }
}
