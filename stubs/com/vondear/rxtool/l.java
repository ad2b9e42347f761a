// Stand-in for RxTool's shortened RxLogTool name (com.vondear.rxtool.l): forwards to RxLogTool.
package com.vondear.rxtool;

public class l {
    public static void a(String message) {
        RxLogTool.d(message);
    }

    public static void a(String tag, String message) {
        RxLogTool.d(tag, message);
    }

    public static void b(String tag, Object message) {
        RxLogTool.i(tag, message);
    }
}
