/*
 * Shows a guest web page. onCreate reads the title and page address from shared preferences,
 * builds an X5WebView in code inside a frame container, and loads the page. The login link
 * replaces this screen with LoginActivity, and Back moves through the page history before leaving.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebViewClient;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.utils.widget.X5WebView;

/**
 * 访客模式：未登录时展示学校的访客页面（"visitorUrl"），可由此进入登录页
 */
public class VisitorActivity extends AppCompatActivity {
    /**
     * Created in onCreate; onBackPressed depends on it being there.
     */
    private X5WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        ((TextView) findViewById(R.id.tv_visitor_title)).setText(RxSPTool.getString(this, "visitorTitle"));
        findViewById(R.id.tv_visitor_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxActivityTool.skipActivityAndFinish(VisitorActivity.this, LoginActivity.class);
            }
        });

        webView = new X5WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本页打开
        webView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.visitor_web_container)).addView(webView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(RxSPTool.getString(this, "visitorUrl"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps to the previous web page and leaves the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
