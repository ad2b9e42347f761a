// Stand-in for RxTool's RxLogTool (com.vondear.rxtool): writes to android.util.Log.
package com.vondear.rxtool;

import android.util.Log;

public class RxLogTool {
    private static final String TAG = "RxLogTool";

    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }
}
