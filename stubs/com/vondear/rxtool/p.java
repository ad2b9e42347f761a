// Stand-in for RxTool's fast-click guard (com.vondear.rxtool.p).
package com.vondear.rxtool;

import android.os.SystemClock;

public class p {
    private static long last = -1;
    private static Object process;

    /** True when called again within ms of the previous call in the same process (its Application; each test starts a new one). */
    public static boolean a(long ms) {
        long now = SystemClock.elapsedRealtime();
        Object app = application();
        boolean fast = app == process && last >= 0 && now >= last && now - last < ms;
        process = app;
        last = now;
        return fast;
    }

    private static Object application() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
