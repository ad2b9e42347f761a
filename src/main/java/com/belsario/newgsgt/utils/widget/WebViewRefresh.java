/*
 * Pull-to-refresh layout that leaves touch gestures to a page scrolled away from its top. On every
 * touch event, onInterceptTouchEvent looks for the first WebView in its own subtree. While that
 * view's scrollY is above zero it refuses to intercept, so the refresh pull can only begin at the
 * page top.
 */
package com.belsario.newgsgt.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

/**
 * Description:网页下拉刷新，网页滚动到顶部时才开始下拉
 */
public class WebViewRefresh extends SmartRefreshLayout {

    public WebViewRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        WebView webView = findWebView(this);
        // With no WebView in the tree, the layout behaves like a plain SmartRefreshLayout.
        if (webView != null && webView.getView().getScrollY() > 0) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Depth-first search in child order, where the first match wins; a WebView's own children are
     * never searched.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView webView = findWebView(group.getChildAt(i));
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }
}
