// Stand-in for RxTool's shortened RxActivityTool name (com.vondear.rxtool.a_2): forwards to RxActivityTool.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class a_2 {
    public static void a(Context context, Class<?> goal) {
        RxActivityTool.skipActivity(context, goal);
    }

    public static void a(Context context, Class<?> goal, Bundle bundle) {
        RxActivityTool.skipActivity(context, goal, bundle);
    }

    public static void a(Activity activity, Class<?> goal, Bundle bundle, int requestCode) {
        RxActivityTool.skipActivityForResult(activity, goal, bundle, requestCode);
    }

    public static void b(Activity activity, Class<?> goal) {
        RxActivityTool.skipActivityAndFinish(activity, goal, null);
    }

    public static void b(Activity activity, Class<?> goal, Bundle bundle) {
        RxActivityTool.skipActivityAndFinish(activity, goal, bundle);
    }

    public static void c(Context context, Class<?> goal) {
        RxActivityTool.skipActivityAndFinishAll(context, goal);
    }
}
