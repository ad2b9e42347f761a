// Stand-in for MVPArms (com.jess.arms): ArmsUtils' snackbar message on the screen in front.
package com.jess.arms.utils;

import android.app.Activity;
import android.support.design.widget.Snackbar;

import java.lang.ref.WeakReference;

public class ArmsUtils {
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public static void snackbarText(String text) {
        Activity activity = topActivity.get();
        // Shows nothing until setTopActivity names a live activity, whereas MVPArms tracks the
        // front screen itself.
        if (activity != null && !activity.isFinishing()) {
            Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
        }
    }
}
