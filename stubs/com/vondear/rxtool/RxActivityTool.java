// Stand-in for RxTool's RxActivityTool (com.vondear.rxtool): starting activities and leaving the app.
package com.vondear.rxtool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class RxActivityTool {
    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        start(context, intent(context, goal, bundle));
    }

    public static void skipActivityForResult(Activity activity, Class<?> goal, Bundle bundle, int requestCode) {
        activity.startActivityForResult(intent(activity, goal, bundle), requestCode);
    }

    public static void skipActivityAndFinish(Activity activity, Class<?> goal) {
        skipActivityAndFinish(activity, goal, null);
    }

    /** Starts goal and finishes the calling activity. */
    public static void skipActivityAndFinish(Activity activity, Class<?> goal, Bundle bundle) {
        skipActivity(activity, goal, bundle);
        activity.finish();
    }

    /** Starts goal in a fresh task: every activity of the app before it is closed. Any context, any thread. */
    public static void skipActivityAndFinishAll(Context context, Class<?> goal) {
        Intent intent = intent(context, goal, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(context, intent);
    }

    /** Closes every activity of the app. Any context, any thread. */
    public static void exitApp(Context context) {
        onMain(() -> {
            if (context instanceof Activity) {
                ((Activity) context).finishAffinity();
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        });
    }

    private static Intent intent(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        onMain(() -> context.startActivity(intent));
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
