// Stand-in for RxTool's shortened RxToast name (com.vondear.rxtool.q.a_2): forwards to RxToast.
package com.vondear.rxtool.q;

import com.vondear.rxtool.view.RxToast;

public class a_2 {
    public static void d(String message) {
        RxToast.normal(message);
    }

    public static void f(String message) {
        RxToast.info(message);
    }
}
