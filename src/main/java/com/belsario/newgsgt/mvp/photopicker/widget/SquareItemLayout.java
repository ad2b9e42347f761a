/*
 * Forces the layout's height to equal its measured width, so each item renders as a square.
 */
package com.belsario.newgsgt.mvp.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Square item: the height is measured to match the width.
 */
public class SquareItemLayout extends RelativeLayout {

    public SquareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The width spec is passed as both specs, so a 300px-wide cell measures 300x300 whatever
        // height it was offered; an UNSPECIFIED width gives 0 from getDefaultSize, and the item
        // becomes 0x0.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
