// Stand-in for RxTool's shortened RxNetTool name (com.vondear.rxtool.m): forwards to RxNetTool.
package com.vondear.rxtool;

import android.content.Context;

public class m {
    public static boolean c(Context context) {
        return RxNetTool.isWifi(context);
    }

    public static boolean d(Context context) {
        return RxNetTool.isNetworkAvailable(context);
    }

    public static boolean e(Context context) {
        return RxNetTool.is4G(context);
    }
}
