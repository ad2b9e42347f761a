// Stand-in for RxUI's RxProgressBar (com.vondear.rxui.view): a horizontal android.widget.ProgressBar.
package com.vondear.rxui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RxProgressBar extends ProgressBar {
    public RxProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
