// Stand-in for RxTool's shortened RxAppTool name (com.vondear.rxtool.c_2): forwards to RxAppTool.
package com.vondear.rxtool;

import android.content.Context;

public class c_2 {
    public static String b(Context context) {
        return RxAppTool.getAppPackageName(context);
    }

    public static String c(Context context) {
        return RxAppTool.getAppVersionName(context);
    }
}
