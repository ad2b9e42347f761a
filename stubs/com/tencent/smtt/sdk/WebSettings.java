// Stand-in for the Tencent X5 WebSettings (com.tencent.smtt.sdk): forwards each setting to the platform
// web view's android.webkit.WebSettings.
package com.tencent.smtt.sdk;

/**
 * LayoutAlgorithm here has only SINGLE_COLUMN, so setLayoutAlgorithm cannot be given the other
 * layout values that the X5 enum offers, such as NORMAL and NARROW_COLUMNS.
 */
public class WebSettings {
    public enum LayoutAlgorithm { SINGLE_COLUMN }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setAllowFileAccess(boolean allow) {
        s.setAllowFileAccess(allow);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        s.setAllowUniversalAccessFromFileURLs(allow);
    }

    public void setSavePassword(boolean save) {
        s.setSavePassword(save);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        s.setJavaScriptEnabled(enabled);
    }

    public void setPluginsEnabled(boolean enabled) {
        s.setPluginsEnabled(enabled);
    }

    public String getUserAgentString() {
        return s.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        s.setUserAgentString(ua);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        s.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setUseWideViewPort(boolean use) {
        s.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        s.setLoadWithOverviewMode(overview);
    }

    public void setSupportZoom(boolean support) {
        s.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        s.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        s.setDisplayZoomControls(enabled);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    public boolean supportMultipleWindows() {
        return s.supportMultipleWindows();
    }

    public boolean getLoadsImagesAutomatically() {
        return s.getLoadsImagesAutomatically();
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        s.setLoadsImagesAutomatically(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        s.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        s.setDatabaseEnabled(flag);
    }

    public void setAppCacheEnabled(boolean flag) {
        s.setAppCacheEnabled(flag);
    }

    public void setAppCacheMaxSize(long size) {
        s.setAppCacheMaxSize(size);
    }

    public void setAppCachePath(String path) {
        s.setAppCachePath(path);
    }

    public void setCacheMode(int mode) {
        s.setCacheMode(mode);
    }
}
