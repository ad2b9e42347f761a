// Stand-in for MVPArms (com.jess.arms): shortened name of ArmsUtils.
package com.jess.arms.c;

import com.jess.arms.utils.ArmsUtils;

public class e_2 extends ArmsUtils {

    public static void a(String text) {
        snackbarText(text);
    }
}
