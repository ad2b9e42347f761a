// Stand-in for RxTool's shortened RxSPTool name (com.vondear.rxtool.o): forwards to RxSPTool.
package com.vondear.rxtool;

import android.content.Context;

public class o {
    public static boolean a(Context context, String key) {
        return RxSPTool.getBoolean(context, key);
    }

    public static void a(Context context, String key, String value) {
        RxSPTool.putString(context, key, value);
    }

    public static void a(Context context, String key, boolean value) {
        RxSPTool.putBoolean(context, key, value);
    }

    public static String b(Context context, String key) {
        return RxSPTool.getString(context, key);
    }

    public static void b(Context context, String key, String value) {
        RxSPTool.putString(context, key, value);
    }

    public static String c(Context context, String key) {
        return RxSPTool.getString(context, key);
    }

    public static void d(Context context, String key, boolean value) {
        RxSPTool.putBoolean(context, key, value);
    }
}
