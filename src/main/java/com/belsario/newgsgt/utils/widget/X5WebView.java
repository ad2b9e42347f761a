/*
 * X5 WebView that turns JavaScript on at construction; the one-argument constructor delegates with
 * null attributes, so both paths enable it.
 */
package com.belsario.newgsgt.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * Description:开启 JavaScript 的 X5 WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
