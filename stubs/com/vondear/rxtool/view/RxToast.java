// Stand-in for RxTool's RxToast (com.vondear.rxtool.view): a plain android.widget.Toast, shown from any thread.
package com.vondear.rxtool.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * info shows the same plain toast as normal, with no icon or tint, where RxTool gives each kind
 * its own style.
 */
public class RxToast {
    public static void normal(String message) {
        show(message);
    }

    public static void info(String message) {
        show(message);
    }

    private static void show(String message) {
        Runnable r = () -> Toast.makeText(app(), message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    // The running Application; callers pass no context.
    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
