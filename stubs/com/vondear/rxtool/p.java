// Stand-in for RxTool's fast-click guard (com.vondear.rxtool.p).
package com.vondear.rxtool;

import android.os.SystemClock;

public class p {
    private static long last = -1;
    private static Object lastApp;

    /** True when called again within ms of the previous call in the same running app (a new app, as in the next test, or a clock set back starts afresh). */
    public static boolean a(long ms) {
        long now = SystemClock.elapsedRealtime();
        Object app = app();
        boolean fast = last >= 0 && app == lastApp && now >= last && now - last < ms;
        last = now;
        lastApp = app;
        return fast;
    }

    private static Object app() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
