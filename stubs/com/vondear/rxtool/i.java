// Stand-in for RxTool's image/dimension tool (com.vondear.rxtool.i): dp to px on the system display metrics.
package com.vondear.rxtool;

import android.content.res.Resources;

public class i {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
