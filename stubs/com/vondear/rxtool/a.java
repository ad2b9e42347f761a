// Stand-in for RxTool's shortened RxActivityTool name (com.vondear.rxtool.a): forwards to RxActivityTool.
package com.vondear.rxtool;

import android.content.Context;

public class a {
    public static void a(Context context) {
        RxActivityTool.exitApp(context);
    }

    public static void h(Context context, Class<?> goal) {
        RxActivityTool.skipActivityAndFinishAll(context, goal);
    }
}
