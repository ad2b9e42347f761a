package com.belsario.newgsgt.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.mvp.model.entity.ResponseAccessToken;
import com.belsario.newgsgt.mvp.model.entity.ResponseUser;
import com.belsario.newgsgt.mvp.ui.activity.CommonWebActivity;
import com.belsario.newgsgt.mvp.ui.activity.LoginActivity;
import com.belsario.newgsgt.mvp.ui.activity.SettingActivity;
import com.belsario.newgsgt.mvp.ui.activity.ShowQrcodeActivity;
import com.belsario.newgsgt.utils.DESUtils;
import com.belsario.newgsgt.utils.broadcast.MyReceiver;
import com.belsario.newgsgt.utils.imp.BadgeUpdateCallback;
import com.belsario.newgsgt.utils.imp.JumpToServiceCallback;
import com.belsario.newgsgt.utils.imp.WebWithAndroidInterface;
import com.belsario.newgsgt.utils.service.DownLoadAppService;
import com.belsario.newgsgt.utils.service.DownLoadFileService;
import com.belsario.newgsgt.utils.widget.WebViewRefresh;
import com.belsario.newgsgt.utils.widget.X5WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import okhttp3.Response;

/**
 * Acts both as the JavaScript bridge and as a dialog click listener. Several bridge methods open
 * CommonWebActivity with request code 1314 or 10010, and onActivityResult routes those results
 * back to a service jump or a page reload.
 */
public class WebFragment extends BaseFragment implements WebWithAndroidInterface, DialogInterface.OnClickListener {


    /**
     * URL this fragment loads and reloads on pull-to-refresh; the login flow can replace it with a
     * tokenised portal URL.
     */
    private String pageUrl;
    /**
     * Compared with homeTitle to decide whether this instance runs the token login flow or only
     * reloads its own page when it hits the login prefix.
     */
    private String title;
    private String homeTitle;
    private FrameLayout container;
    private ProgressBar progressBar;
    private X5WebView webView;
    private WebViewRefresh refreshLayout;
    private JumpToServiceCallback serviceCallback;
    private BadgeUpdateCallback badgeCallback;
    private FileChooserCallback fileChooser;
    /**
     * Set once the login request has been handled in this page session; it is cleared on
     * pull-to-refresh and on a 10010 result so that the next login redirect is intercepted again.
     */
    public boolean loginCaught=false;
    /**
     * One-shot guard, so the homeUrl load in onPageFinished happens at most once for this
     * fragment.
     */
    private boolean homeLoadPending = true;
    /**
     * Kept as text so onPageFinished can push it into every newly finished page, not just into the
     * page shown when setMessageType was called.
     */
    private String messageType;

    /**
     * Implemented by the host, because picking files needs an activity; the WebView callbacks hand
     * their value callbacks straight to it.
     */
    public interface FileChooserCallback {
        void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void openLegacyFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

    public WebFragment() {

    }

    /**
     * Null-safe, because progress callbacks can arrive before the view has been bound.
     */
    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    /**
     * Reads url, title and homeTitle from the arguments, so the fragment must be created through
     * newInstance or given a bundle with these keys; a missing bundle fails here.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 读取传入的参数
        Bundle bundle = getArguments();
        pageUrl = bundle.getString("url");
        title = bundle.getString("title");
        homeTitle = bundle.getString("homeTitle");
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    /**
     * Pins a shortcut through ShortcutManager on API 26 and above. The shortcut id and label are
     * the shortcut argument; the tap intent opens CommonWebActivity with the given url. It does
     * nothing beyond a log line when the launcher cannot pin.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void addPinShortcut(Context context, String shortcut, String url) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        // The compat check returns false when the default launcher does not support pin requests,
        // and in that case no request is made.
        boolean pinShortcutSupported = ShortcutManagerCompat.isRequestPinShortcutSupported(context);
        if (pinShortcutSupported) {
            ShortcutInfo pinShortcutInfo;
            Intent shortcutIntent = new Intent(context, CommonWebActivity.class);
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            shortcutIntent.putExtra("web_url",url);
            // The title extra is read from the shortcutName field; when called from createShortcut
            // it is the same value as the shortcut argument.
            shortcutIntent.putExtra("web_tile",shortcutName);
            // icon is the bitmap fetched by iconLoader; it is null when the download or decode
            // failed, and the app launcher icon is used instead.
            if (icon!=null){
                //创建快捷图标对象
                 pinShortcutInfo = new ShortcutInfo.Builder(context, shortcut)
                        .setIcon(Icon.createWithBitmap(icon))
                        .setShortLabel(shortcut)
                        .setIntent(shortcutIntent)
                        .build();
            }else {
                //创建快捷图标对象
                 pinShortcutInfo = new ShortcutInfo.Builder(context, shortcut)
                        .setIcon(Icon.createWithResource(getContext(), R.mipmap.ic_launcher))
                        .setShortLabel(shortcut)
                        .setIntent(shortcutIntent)
                        .build();
            }

            // MyReceiver is notified through this PendingIntent only after the launcher confirms
            // that the shortcut was pinned.
            Intent pinnedShortcutCallbackIntent = new Intent(context, MyReceiver.class);

            //快捷方式添加成功后回调
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Only asks the launcher; the user may still decline in the system dialog, and in that
            // case the callback broadcast is not sent.
            shortcutManager.requestPinShortcut(pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
        } else {
            Log.d("----","addShortCut: 不支持");
        }
    }
    /**
     * Creates a shortcut on releases before API 26 by broadcasting the launcher INSTALL_SHORTCUT
     * action; whether anything appears depends on the launcher handling that broadcast.
     */
    public void  addLegacyShortcut(Context context,String name, String url){

        Intent addShortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
       // 快捷方式的图标
        if (icon!=null){
            // A bitmap extra is used when the icon was downloaded; otherwise the launcher icon is
            // given as a resource reference instead.
            addShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }else {
            Parcelable iconResource = Intent.ShortcutIconResource
                    .fromContext(context,
                            R.mipmap.ic_launcher);
            addShortcut
                    .putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        }

        // ACTION_MAIN with the LAUNCHER category gives the shortcut a launcher-style intent that
        // opens CommonWebActivity with the URL and title extras.
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        shortcutIntent.putExtra("web_url",url);
        shortcutIntent.putExtra("web_tile",shortcutName);
        shortcutIntent.setClass(context,CommonWebActivity.class);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        addShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // 发送广播
        getActivity().sendBroadcast(addShortcut);
    }

    /**
     * Created with the no-argument constructor, so it runs messages on the looper of the thread
     * that constructs the fragment. That lets the icon worker thread hand shortcut creation back
     * to that thread.
     */
    private Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
                // what 1 is the only message sent here, by iconLoader when it finishes, whether or
                // not it succeeded.
                if (msg.what==1){
                    createShortcut();
                }
        }
    };

    /**
     * Chooses the pinning API on API 26 and above and the legacy broadcast below it, both using
     * the fields set by addPress.
     */
    private void createShortcut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 为8.0创建桌面快捷方式
            addPinShortcut(getContext(), shortcutName, shortcutUrl);
        } else {
            // 为8.0之前的版本创建桌面快捷方式
            addLegacyShortcut(getContext(), shortcutName, shortcutUrl);
        }
    }
    /**
     * Shortcut name, icon address and target URL from the last addPress call; they are read later
     * by iconLoader and createShortcut, so a second addPress before the first completes replaces
     * them.
     */
    private String shortcutName;
    private String iconUrl;
    private String shortcutUrl;
    /**
     * Reset to null by addPress and filled by iconLoader only on a successful download and decode.
     */
    private Bitmap icon;
    /**
     * Runs on a new thread for each addPress call. It downloads iconUrl with a GET, decodes it
     * into icon, and always posts message 1 so that a shortcut is created even when the icon could
     * not be fetched.
     */
    private Runnable iconLoader = new Runnable() {
        private InputStream inputStream;
        @Override
        public void run() {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(iconUrl).openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(false);
                conn.setRequestMethod("GET");
                // Only the connect phase is limited to 3000 ms here.
                conn.setConnectTimeout(3000);
                conn.setUseCaches(true);
                conn.connect();

                int code = conn.getResponseCode();
                // Only 200 and 201 are read as icon data; any other status leaves icon null, so
                // the shortcut falls back to the launcher icon.
                if(code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_CREATED) {

                    inputStream = conn.getInputStream();
                    byte[] data = readStream(inputStream);
                    // decodeByteArray returns null for bytes it cannot decode, which again gives
                    // the launcher-icon fallback.
                    icon  = BitmapFactory.decodeByteArray(data,0,data.length);
                }

            } catch (IOException e) {
                // Connection and read failures are only logged, so execution still reaches the
                // finally block and the shortcut is still created.
                e.printStackTrace();
            }finally {
                // The message is sent after the icon field is set, so createShortcut on the
                // handler thread sees the downloaded bitmap.
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
                // readStream has already closed the stream on the success path; this second close
                // covers the case where reading threw partway.
                if (inputStream!=null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    // 此方法用来将输入流转换为字节数组
    private byte[] readStream(InputStream in) throws IOException {

        // Copies the stream in 512-byte chunks until read returns -1; a 1300-byte icon is read as
        // 512, 512 and 276 bytes, giving a 1300-byte array.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];

        int len = 0;

        while( (len=in.read(buffer)) != -1 ){
            bos.write(buffer, 0, len);
        }
        // Closes the input itself, so callers must not read from the stream after this call.
        in.close();
        bos.close();

        return bos.toByteArray();
    }

    /**
     * Applies the WebView settings used by every page of this fragment; it is called once per
     * onViewCreated, after the WebView has been attached.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // File access and universal access from file URLs are switched off, and JavaScript is
        // switched on for the bridge methods.
        settings.setAllowFileAccess(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        // Appends ";campusapp" to the default user agent so that the server can tell requests from
        // this app apart from browser requests.
        settings.setUserAgentString(settings.getUserAgentString() + ";campusapp");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        // Images stay off until the first onPageFinished turns them on, so text and layout finish
        // loading before images are fetched.
        settings.setLoadsImagesAutomatically(false);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(0);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Application-cache files go to a folder under the app's external cache directory.
        settings.setAppCachePath(getActivity().getExternalCacheDir().getAbsolutePath()+ File.separator+"campusappweb");
    }

    /**
     * Optional second URL loaded after pageUrl on the page titled 首页; the local homeUrl inside the
     * login flow is a separate variable and does not set this field.
     */
    private String homeUrl;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The WebView is reused across view recreation; if it is still attached to the previous
        // layout it is detached first, because a view can have only one parent and addView would
        // otherwise throw.
        progressBar = view.findViewById(R.id.pb_web);
        container = view.findViewById(R.id.web_container);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        if (webView == null){
            // Built with the application context so that it does not keep a reference to the
            // activity.
            webView = new X5WebView(getActivity().getApplicationContext());
        } else if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        container.addView(webView);
        configureWebView(webView);
        // Page scripts reach this fragment as window.android; only methods annotated with
        // @JavascriptInterface are exposed to them.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Drives the progress bar and hides it when loading reaches 100.
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    hideProgressBar();
                }
                super.onProgressChanged(webView, newProgress);
            }

            @SuppressLint("CheckResult")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Needs setFileChooser to have been called first; returning true tells the WebView
                // that the callback will be answered by the chooser.
                fileChooser.showFileChooser(webView, filePathCallback, fileChooserParams);
                return true;
            }

            // Legacy chooser entry point used by older WebView cores; it is passed to the same
            // callback object.
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                fileChooser.openLegacyFileChooser(valueCallback, acceptType, capture);
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }
            // After each page finishes, this ends any running refresh, turns image loading on and
            // re-sends messageType to the new page. On the 首页 page it also loads homeUrl once when
            // one is set.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!TextUtils.isEmpty(homeUrl)&&"首页".equals(title)&&webView.getProgress()==100 && homeLoadPending){
                    // Cleared before the load is posted, so the homeUrl page finishing does not
                    // trigger another homeUrl load.
                    homeLoadPending = false;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(homeUrl);
                        }
                    });
                }
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner started by the refresh listener.
                refreshLayout.finishRefresh();
                if (!view.getSettings().getLoadsImagesAutomatically()){
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                //设置messageType
                if (messageType!=null&&!messageType.isEmpty()){
                    // The page must define setMessageType; for messageType "2" the injected call
                    // is javascript:setMessageType('2').
                    final String script="javascript:setMessageType('" + messageType + "')";
                    if (webView!=null){
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(script);
                            }
                        });}
                }

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling the handler blocks any load that has a certificate error instead of
                // continuing it.
                sslErrorHandler.cancel();
            }

            // Returns true in every branch, so this client handles each navigation itself and the
            // WebView never follows a link on its own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //处理拨打电话
                if (url.startsWith("tel:")) {
                    // tel: links are handed to the system handler for phone numbers.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    WebFragment.this.startActivity(intent);
                    return true;
                } else if (url.startsWith("http") && !WebWithAndroidInterface.isSchoolPage(getActivity(), url, pageUrl)) {
                    //其他主机的页面由浏览器打开
                    WebFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    // startsWith("http") also matches https. Pages that isSchoolPage does not
                    // accept for pageUrl open in an external browser.
                    return true;
                } else {
                    // Every other URL, including non-http schemes other than tel:, is loaded in
                    // this same WebView.
                    webView.loadUrl(url);
                    return true;
                }
            }


                // Watches every request for the portal login prefix. It returns null after
                // handling that request in the home fragment, which lets the WebView load the
                // request itself. The token requests here use execute() with no callback, so this
                // callback waits until each response has arrived.
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
                    // The prefix is loginUrl followed by login?service=, adding a slash only when
                    // loginUrl has none: a stored value L gives L/login?service=, and L/ gives
                    // L/login?service=.
                    String loginUrl = RxSPTool.getString(getActivity(), "loginUrl");
                    String protalLoginUrl = "";
                    if (!loginUrl.endsWith("/")) {
                        protalLoginUrl = loginUrl + "/login?service=";
                    } else {
                        protalLoginUrl = loginUrl + "login?service=";
                    }

                    String currentUrl = webResourceRequest.getUrl().toString();

                    RxLogTool.d("----", "protalLoginUrl:" + protalLoginUrl + ",currentUrl:" + currentUrl + ",hasCathLoginUrl:" + loginCaught);


                    // In a fragment other than the home one, a login redirect just triggers a
                    // reload of its own pageUrl; the request still goes through the default
                    // handling below.
                    if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith(protalLoginUrl) && !homeTitle.equals(title)) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(pageUrl);
                            }
                        });
                    }

                    // Needs homeTitle to be non-null. The home fragment runs this flow only until
                    // loginCaught is set.
                    if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith(protalLoginUrl) && !loginCaught && homeTitle.equals(title)) {
                        RxLogTool.d("----", "抓取到登录的请求--->" + currentUrl);
                        // Token, device value and client id come from shared preferences; the same
                        // values are sent to every endpoint below.
                        String currentAccessToken = RxSPTool.getString(getActivity(), "accessToken");
                        String mobileBt = RxSPTool.getString(getActivity(), "mobileBt");
                        String clientId = RxSPTool.getString(getActivity(), "clientId");

                        // First step: ask the portal whether the stored access token is still
                        // valid.
                        PostRequest request = OkGo.post(loginUrl + "/mobile/validate_token").tag(this);
                        request.params("access_token", currentAccessToken);
                        request.params("mobileBT", mobileBt);

                        try {
                            Response response = request.execute();
                            String json = response.body().string();
                            // Stored in the accessToken field, so a later step can overwrite it
                            // with the token returned by getAccessToken.
                            accessToken = JSON.parseObject(json, ResponseAccessToken.class);
                            if (accessToken != null) {
                                RxLogTool.d("----", "shouldInterceptRequest中检验Token返回数据---->" + accessToken.getCode());
                                // Code "200" means the token is still valid. The flag is set and
                                // the intercepted login URL is reloaded on the UI thread, and the
                                // token's lifetime is extended in the background.
                                if ("200".equals(accessToken.getCode())) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loginCaught = true;
                                            webView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    webView.loadUrl(currentUrl);
                                                }
                                            });
                                        }
                                    });
                                    // The refresh result is only logged; a failed refresh does not
                                    // change the page flow.
                                    PostRequest refreshAccessTokenRequest = OkGo.post(loginUrl + "/mobile/refresh_token").tag(this);    //刷新Token有效期
                                    refreshAccessTokenRequest.params("access_token", currentAccessToken);
                                    refreshAccessTokenRequest.params("mobileBT", mobileBt);
                                    refreshAccessTokenRequest.execute(new StringCallback() {
                                        @Override
                                        public void onError(com.lzy.okgo.model.Response<String> response) {
                                            super.onError(response);
                                        }

                                        @Override
                                        public void onSuccess(com.lzy.okgo.model.Response<String> stringResponse) {
                                            ResponseAccessToken accessToken = JSON.parseObject(stringResponse.body(), ResponseAccessToken.class);
                                            if (accessToken != null) {
                                                RxLogTool.d("------", "WebFragment刷新了Token有效期" + accessToken.getCode());
                                            }
                                        }
                                    });

                                } else {
                                    // The token is not valid, so a new one is requested with the
                                    // stored user name and password and with homeBaseUrl as the
                                    // redirect.
                                    String um = RxSPTool.getString(getActivity(), "userName");
                                    String pw = RxSPTool.getString(getActivity(), "passWord");
                                    PostRequest request1 = OkGo.post(loginUrl + "/mobile/getAccessToken").tag(this);
                                    request1.params("username", um);
                                    request1.params("password", pw);
                                    request1.params("clientId", clientId);
                                    request1.params("redirectUrl", RxSPTool.getString(getActivity(), "homeBaseUrl"));
                                    request1.params("mobileBT", mobileBt);
                                    Response response1 = request1.execute();
                                    if (response1 != null) {
                                        // A body that does not parse as JSON throws JSONException,
                                        // which is caught below and returns null.
                                        accessToken = JSON.parseObject(response1.body().string(), ResponseAccessToken.class);
                                        RxLogTool.d("----", "shouldInterceptRequest中获取Token操作时成功--->" + accessToken.getCode());
                                        if ("200".equals(accessToken.getCode())) {
                                            // With a new token, the user profile is requested to
                                            // confirm that the portal login really succeeded.
                                            PostRequest request2 = OkGo.post(loginUrl + "/mobile/profileUser").tag(this);
                                            request2.params("access_token", accessToken.getAccess_token());
                                            request2.params("mobileBT", mobileBt);
                                            Response response2 = request2.execute();
                                            if (response2 != null) {
                                                ResponseUser responseUser = JSON.parseObject(response2.body().string(), ResponseUser.class);
                                                if ("200".equals(responseUser.getCode())) {
                                                    //用户登录Portal成功
                                                    loginCaught = true;
                                                    // On success, the new token is saved and pageUrl is
                                                    // changed to the portal login URL for homeBaseUrl
                                                    // with the token and device value appended, so that
                                                    // pull-to-refresh reloads this tokenised URL.
                                                    RxSPTool.putString(getActivity(), "accessToken", accessToken.getAccess_token());
                                                    RxSPTool.putString(getActivity(), "mobileBt", mobileBt);
                                                    String homeUrl = RxSPTool.getString(getActivity(), "loginUrl") + "/login?service=" + RxSPTool.getString(getActivity(), "homeBaseUrl") + "&access_token=" + accessToken.getAccess_token() + "&mobileBT=" + mobileBt;
                                                    RxLogTool.d("----", "shouldInterceptRequest中门户登录成功返回200,homeUrl-->" + RxSPTool.getString(getActivity(), "homeBaseUrl"));
                                                    pageUrl = homeUrl;
                                                    // The WebView can only be driven from its own
                                                    // thread, so the load is posted to it.
                                                    webView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            webView.loadUrl(homeUrl);
                                                        }
                                                    });
                                                } else {
                                                    RxLogTool.d("----", "shouldInterceptRequest中门户登录失败返回" + responseUser.getCode() + ",--->" + responseUser.getMessage());
                                                    // A profile failure clears cookies, marks the user
                                                    // logged out and restarts at LoginActivity,
                                                    // finishing every activity.
                                                    CookieManager.getInstance().removeAllCookie();
                                                    RxSPTool.putBoolean(getActivity(), "hasLogin", false);
                                                    RxActivityTool.skipActivityAndFinishAll(getActivity(), LoginActivity.class);
                                                }
                                            }
                                        } else {
                                            // The same logout path is taken when getAccessToken
                                            // does not return code "200".
                                            RxLogTool.i("----", "shouldInterceptRequest中获取Token操作返回code--->" + accessToken.getCode());
                                            CookieManager.getInstance().removeAllCookie();
                                            RxSPTool.putBoolean(getActivity(), "hasLogin", false);
                                            RxActivityTool.skipActivityAndFinishAll(getActivity(), LoginActivity.class);
                                        }
                                    }
                                }
                            }
                            // After the home-fragment login handling, the request is not replaced
                            // by a custom response.
                            return null;
                        } catch (IOException | JSONException e) {
                            // Network and parse failures are only logged; the request then loads
                            // normally and loginCaught stays false, so the next login request is
                            // intercepted again.
                            e.printStackTrace();
                            return null;
                        }
                    }
                    // Requests that do not match the login prefix get the default handling.
                    return super.shouldInterceptRequest(view, webResourceRequest);

                }

            // Three-argument variant called by the X5 core. It repeats the two-argument logic line
            // for line, so a change to one should be made in both.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest, Bundle bundle) {
                String loginUrl = RxSPTool.getString(getActivity(), "loginUrl");
                String protalLoginUrl = "";
                if (!loginUrl.endsWith("/")) {
                    protalLoginUrl = loginUrl + "/login?service=";
                } else {
                    protalLoginUrl = loginUrl + "login?service=";
                }

                String currentUrl = webResourceRequest.getUrl().toString();
                RxLogTool.d("----", "protalLoginUrl:" + protalLoginUrl + ",currentUrl:" + currentUrl + ",hasCathLoginUrl:" + loginCaught);


                if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith(protalLoginUrl) && !homeTitle.equals(title)) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(pageUrl);
                        }
                    });
                }

                if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith(protalLoginUrl) && !loginCaught && homeTitle.equals(title)) {
                    RxLogTool.d("----", "抓取到登录的请求--->" + currentUrl);
                    String currentAccessToken = RxSPTool.getString(getActivity(), "accessToken");
                    String mobileBt = RxSPTool.getString(getActivity(), "mobileBt");
                    String clientId = RxSPTool.getString(getActivity(), "clientId");

                    PostRequest request = OkGo.post(loginUrl + "/mobile/validate_token").tag(this);
                    request.params("access_token", currentAccessToken);
                    request.params("mobileBT", mobileBt);

                    try {
                        Response response = request.execute();
                        String json = response.body().string();
                        accessToken = JSON.parseObject(json, ResponseAccessToken.class);
                        if (accessToken != null) {
                            RxLogTool.d("----", "shouldInterceptRequest中检验Token返回数据---->" + accessToken.getCode());
                            if ("200".equals(accessToken.getCode())) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loginCaught = true;
                                        webView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                webView.loadUrl(currentUrl);
                                            }
                                        });
                                    }
                                });
                                PostRequest refreshAccessTokenRequest = OkGo.post(loginUrl + "/mobile/refresh_token").tag(this);    //刷新Token有效期
                                refreshAccessTokenRequest.params("access_token", currentAccessToken);
                                refreshAccessTokenRequest.params("mobileBT", mobileBt);
                                refreshAccessTokenRequest.execute(new StringCallback() {
                                    @Override
                                    public void onError(com.lzy.okgo.model.Response<String> response) {
                                        super.onError(response);
                                    }

                                    @Override
                                    public void onSuccess(com.lzy.okgo.model.Response<String> stringResponse) {
                                        ResponseAccessToken accessToken = JSON.parseObject(stringResponse.body(), ResponseAccessToken.class);
                                        if (accessToken != null) {
                                            RxLogTool.d("------", "WebFragment刷新了Token有效期" + accessToken.getCode());
                                        }
                                    }
                                });

                            } else {
                                String um = RxSPTool.getString(getActivity(), "userName");
                                String pw = RxSPTool.getString(getActivity(), "passWord");
                                PostRequest request1 = OkGo.post(loginUrl + "/mobile/getAccessToken").tag(this);
                                request1.params("username", um);
                                request1.params("password", pw);
                                request1.params("clientId", clientId);
                                request1.params("redirectUrl", RxSPTool.getString(getActivity(), "homeBaseUrl"));
                                request1.params("mobileBT", mobileBt);
                                Response response1 = request1.execute();
                                if (response1 != null) {
                                    accessToken = JSON.parseObject(response1.body().string(), ResponseAccessToken.class);
                                    RxLogTool.d("----", "shouldInterceptRequest中获取Token操作时成功--->" + accessToken.getCode());
                                    if ("200".equals(accessToken.getCode())) {
                                        PostRequest request2 = OkGo.post(loginUrl + "/mobile/profileUser").tag(this);
                                        request2.params("access_token", accessToken.getAccess_token());
                                        request2.params("mobileBT", mobileBt);
                                        Response response2 = request2.execute();
                                        if (response2 != null) {
                                            ResponseUser responseUser = JSON.parseObject(response2.body().string(), ResponseUser.class);
                                            if ("200".equals(responseUser.getCode())) {
                                                //用户登录Portal成功
                                                loginCaught = true;
                                                RxSPTool.putString(getActivity(), "accessToken", accessToken.getAccess_token());
                                                RxSPTool.putString(getActivity(), "mobileBt", mobileBt);
                                                String homeUrl = RxSPTool.getString(getActivity(), "loginUrl") + "/login?service=" + RxSPTool.getString(getActivity(), "homeBaseUrl") + "&access_token=" + accessToken.getAccess_token() + "&mobileBT=" + mobileBt;
                                                RxLogTool.d("----", "shouldInterceptRequest中门户登录成功返回200,homeUrl-->" + RxSPTool.getString(getActivity(), "homeBaseUrl"));
                                                pageUrl = homeUrl;
                                                webView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        webView.loadUrl(homeUrl);
                                                    }
                                                });
                                            } else {
                                                RxLogTool.d("----", "shouldInterceptRequest中门户登录失败返回" + responseUser.getCode() + ",--->" + responseUser.getMessage());
                                                CookieManager.getInstance().removeAllCookie();
                                                RxSPTool.putBoolean(getActivity(), "hasLogin", false);
                                                RxActivityTool.skipActivityAndFinishAll(getActivity(), LoginActivity.class);
                                            }
                                        }
                                    } else {
                                        RxLogTool.i("----", "shouldInterceptRequest中获取Token操作返回code--->" + accessToken.getCode());
                                        CookieManager.getInstance().removeAllCookie();
                                        RxSPTool.putBoolean(getActivity(), "hasLogin", false);
                                        RxActivityTool.skipActivityAndFinishAll(getActivity(), LoginActivity.class);
                                    }
                                }
                            }
                        }
                        return null;
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return super.shouldInterceptRequest(view, webResourceRequest, bundle);
            }
        });

        // Pull-to-refresh clears loginCaught before reloading pageUrl, so a login redirect during
        // the reload is handled again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loginCaught = false;
                webView.loadUrl(pageUrl);
            }
        });

        // Reads the iPlanetDirectoryPro cookie set for pageUrl and saves it to preferences only
        // when it is present.
        String cookies = CookieManager.getInstance().getCookie(pageUrl);
        String iplanetValue = getCookieValue("iPlanetDirectoryPro=", cookies);
        if (!TextUtils.isEmpty(iplanetValue)) {
            RxSPTool.putString(getActivity(), "iPlanetValue", iplanetValue);
        }

        // pageUrl loads first; when homeUrl is set on the 首页 page it is requested right after it.
        webView.loadUrl(pageUrl);
        if (!TextUtils.isEmpty(homeUrl)&&"首页".equals(title)){
            webView.loadUrl(homeUrl);
        }
    }

    /**
     * Splits the cookie header on semicolons, trims each entry and returns the text after the key
     * from the first entry that contains it. For "a=1; iPlanetDirectoryPro=XYZ" it returns "XYZ".
     * With no match, or a null cookie string, it returns the empty string.
     */
    private String getCookieValue(String key, String cookies) {
        try {
            String[] cookieList = cookies.split(";");
            for (String cookie : cookieList) {
                cookie = cookie.trim();
                if (cookie.contains(key)) {
                    // The substring starts at the key length, so the value is correct when the
                    // trimmed entry begins with the key.
                    return cookie.substring(key.length());
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void startLocation() {

    }

    @JavascriptInterface
    @Override
    public void startIdScan() {

    }

    /**
     * Ends the hosting activity rather than navigating back within the WebView history.
     */
    @Override
    public void GoBack() {
        getActivity().finish();
    }

    @JavascriptInterface
    @Override
    public void closeOrigin() {

    }

    @Override
    public void closeOriginWithMsg(String msg) {

    }

    /**
     * Bridge entry for creating a home-screen shortcut. It stores the label, icon address and
     * target URL, clears the old icon, and starts iconLoader on a new thread; the shortcut itself
     * is created later through messageHandler.
     */
    @JavascriptInterface
    @Override
    public void addPress(String text,String url,String newUrl){
        shortcutName = text;
        iconUrl = url;
        shortcutUrl = newUrl;
        // Cleared so that a failed download cannot reuse the icon from an earlier call.
        icon = null;
        //取去图标
        new Thread(iconLoader).start();
    }

    /**
     * Opens CommonWebActivity. oldUrl becomes the page URL, url the icon, and iosText the tab only
     * when it is non-empty.
     */
    @JavascriptInterface
    @Override
    public void addDesktop(String text,String url,String oldUrl,String androidText,String iosText) {
        Bundle bundle = new Bundle();
        bundle.putString("web_tile", text);
        bundle.putString("web_url", oldUrl);
        if (!TextUtils.isEmpty(iosText)) {
            bundle.putString("web_tab", iosText);
        }
        bundle.putString("web_icon",url);
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @JavascriptInterface
    @Override
    public void changeTitle(String title) {

    }

    /**
     * Chooses an action by mark. "4" launches the package in downloadUrl. "5" does the same,
     * except that one package receives a login deep link with an encrypted user name. "3" opens a
     * WeChat mini program; any other mark does nothing.
     */
    @JavascriptInterface
    @Override
    public void openAppOrSmallProgram(String mark, String packageName, String downloadUrl, String filename, String url) {
        if (mark != null) {
            if (mark.equals("4") || mark.equals("5")) {
                // The packageName argument is stored as the download address and filename as the
                // file name. The download dialog reads these fields, so each call replaces the
                // previous values.
                this.downloadUrl = packageName;
                this.downloadFileName = filename;
                try {
                    if(mark.equals("5")){
                        // For this one package the user name is encrypted with DESUtils using the
                        // key shown, URL-encoded, and passed as the token parameter of the fixed
                        // deep link.
                        if(downloadUrl != null&&downloadUrl.equals("com.chaoxing.mobile")){
                            //超星学习通接口
                            String token = URLEncoder.encode(DESUtils.encrypt(RxSPTool.getString(getActivity(), "userName"),"YOUR_KEY"));
                            // getLaunchIntentForPackage returns null when the package is not
                            // installed. The next call then throws, and the catch below offers a
                            // download.
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(downloadUrl);
                            intent.setData(Uri.parse("cxstudy://cxstudy/login?fid=31772&fidType=1&token="+ token));
                            getActivity().startActivity(intent);
                        }else{
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(downloadUrl);
                            getActivity().startActivity(intent);
                        }
                    }else {
                        // For mark "4", a null package name skips the launch without an error.
                        if (downloadUrl != null) {
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(downloadUrl);
                            getActivity().startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // The download dialog is shown only when both the address and the file name
                    // were supplied.
                    if (packageName != null && filename != null) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("应用还未下载，是否下载？")
                                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The positive button re-reads the stored fields at click
                                        // time and refuses empty values before starting
                                        // DownLoadFileService.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {

                                            String downloadUrl = WebFragment.this.downloadUrl;
                                            String fileName = WebFragment.this.downloadFileName;
                                            if (downloadUrl==null||fileName==null||downloadUrl.equals("")||fileName.equals("")){
                                                RxToast.normal("应用获取失败");
                                                return;
                                            }
                                            RxToast.normal("下载中");
                                            Intent intent = new Intent(getContext(), DownLoadFileService.class);
                                            intent.putExtra("download_url", downloadUrl);
                                            intent.putExtra("file_name", fileName);
                                            getActivity().startService(intent);
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null)
                                .create();
                        // Touching outside the dialog does not dismiss it, so the user has to pick
                        // download or cancel.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                    }
                }

            } else if (mark.equals("3")) {
                try {
                    // Uses the WeChat open SDK. packageName is the mini program id and downloadUrl
                    // is the page path, so an empty path opens the mini program's start page.
                    final IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = packageName; // 填小程序原始id
                    req.path = downloadUrl;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    // sendReq hands the request to the installed WeChat app; any exception thrown
                    // here is caught and reported with a toast.
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    RxToast.normal("打开小程序错误");
                }
            }
        }
    }

    /**
     * Download address and file name kept from the last mark "4" or "5" call, for the dialog click
     * handlers.
     */
    private String downloadUrl;
    private String downloadFileName;

    /**
     * Fragment-level dialog listener. It starts DownLoadAppService with download id 10, while the
     * anonymous listener in openAppOrSmallProgram starts DownLoadFileService.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String downloadUrl = this.downloadUrl;
            String fileName = this.downloadFileName;
            // Null or empty values show a failure toast and start nothing.
            if (downloadUrl==null||fileName==null||downloadUrl.equals("")||fileName.equals("")){
                RxToast.normal("应用获取失败");
                return;
            }
            RxToast.normal("下载中");
            Intent intent = new Intent(getActivity(), DownLoadAppService.class);
            Bundle bundle = new Bundle();
            bundle.putString("download_url",downloadUrl);
            bundle.putInt("download_id",10);
            bundle.putString("download_file",downloadFileName);
            intent.putExtras(bundle);
            getActivity().startService(intent);
        }
    }

    /**
     * Optional; jumpToService and a 1314 result do nothing while it is null.
     */
    public void setJumpToServiceCallback(JumpToServiceCallback jumpToServiceCallback) {
        this.serviceCallback = jumpToServiceCallback;
    }

    /**
     * A null argument is ignored, so a chooser that has been set cannot be cleared through this
     * method.
     */
    public void setFileChooser(FileChooserCallback callback) {
        if (callback != null) {
            fileChooser = callback;
        }
    }

    /**
     * Forwards the page's service type to the host, if a callback is set.
     */
    @JavascriptInterface
    @Override
    public void jumpToService(int type) {
        if (serviceCallback != null) {
            serviceCallback.jumpToService(type);
        }
    }

    /**
     * 更新app icon 右上角的徽章
     */
    @JavascriptInterface
    @Override
    public void setBadge(int count) {
        // Needs setBadgeCallback to have been called first, because badgeCallback is used without
        // a null check.
        badgeCallback.updateBadge(count);
    }

    public void setBadgeCallback(BadgeUpdateCallback badgeCallback) {
        this.badgeCallback = badgeCallback;
    }

    /**
     * 显示二维码
     */
    @JavascriptInterface
    @Override
    public void showQrCode(String qrNumber, String qrColor) {
        // The QR number is passed under the user_name extra together with the colour.
        Bundle bundle = new Bundle();
        bundle.putString("user_name", qrNumber);
        bundle.putString("qr_color", qrColor);
        Intent intent = new Intent(getActivity(), ShowQrcodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Last token response from the login flow; the refresh callbacks parse into a local variable
     * and do not update it.
     */
    private ResponseAccessToken accessToken;

    /**
     * Logs out: posts the iPlanetDirectoryPro cookie value to the delTicket endpoint and, on a 200
     * reply, clears cookies, the login and protocol flags, and restarts at LoginActivity.
     */
    @JavascriptInterface
    @Override
    public void gotoLogin() {
        // 删除保存的用户信息
        String cookies = CookieManager.getInstance().getCookie(pageUrl);
        // An empty string is sent when the cookie is missing.
        String iplanetValue = getCookieValue("iPlanetDirectoryPro=", cookies);
        String requestUrl = RxSPTool.getString(getActivity(), "loginUrl") + "/v2/delTicket";
        PostRequest request = OkGo.post(requestUrl).tag(this);
        request.params("iPlanetDirectoryPro", iplanetValue);
        request.execute(new StringCallback() {
            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                RxLogTool.i(TAG, response.message());
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // The session is cleared and the activity switched on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            int code = response.code();
                            // Only HTTP 200 completes the logout; any other successful code keeps
                            // the session and shows the code in a toast.
                            if (200 == code) {
                                CookieManager.getInstance().removeAllCookie();
                                RxSPTool.putBoolean(getActivity(), "hasLogin", false);
                                RxSPTool.putBoolean(getActivity(), "hasProtocol", false);
                                RxActivityTool.skipActivityAndFinishAll(getActivity(), LoginActivity.class);
                            } else {
                                RxToast.normal("注销失败，错误码" + code);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a web page for a result with request code 1314. When it returns RESULT_OK,
     * onActivityResult forwards its type extra to the service callback.
     */
    @JavascriptInterface
    @Override
    public void openWeb(String text, String url, String oldUrl, String androidText) {
        Bundle bundle = new Bundle();
        bundle.putString("web_tile", text);
        bundle.putString("web_url", url);
        if (!TextUtils.isEmpty(androidText)) {
            bundle.putString("web_tab", androidText);
        }
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtras(bundle);
        // 1314 has to match the check in onActivityResult.
        startActivityForResult(intent, 1314);
    }

    /**
     * Opens a page with share and collection extras and no result. oldUrl is the tab, but only
     * when it is non-empty, and androidText is the icon.
     */
    @JavascriptInterface
    @Override
    public void openWebWithFlag(String text, String url, String oldUrl, String androidText, String flag, String messageId, String flagName) {
        Bundle bundle = new Bundle();
        bundle.putString("web_tile", text);
        bundle.putString("web_url", url);
        bundle.putString("web_share",flag);
        bundle.putString("web_collection",messageId);
        bundle.putString("web_collection_id",flagName);
        bundle.putString("web_icon",androidText);
        if (!TextUtils.isEmpty(oldUrl)) {
            bundle.putString("web_tab", oldUrl);
        }
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same extras as openWebWithFlag, but started with request code 10010, so a RESULT_OK return
     * reloads this page.
     */
    @JavascriptInterface
    @Override
    public void openWebWithFlagT(String text, String url, String oldUrl, String androidText, String flag, String messageId, String flagName) {
        Bundle bundle = new Bundle();
        bundle.putString("web_tile", text);
        bundle.putString("web_url", url);
        bundle.putString("web_share",flag);
        bundle.putString("web_collection",messageId);
        bundle.putString("web_collection_id",flagName);
        bundle.putString("web_icon",androidText);
        if (!TextUtils.isEmpty(oldUrl)) {
            bundle.putString("web_tab", oldUrl);
        }
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10010);
    }

    /**
     * Same extras as openWebWithFlagT, with the same 10010 reload-on-return behaviour.
     */
    @JavascriptInterface
    @Override
    public void openWebFlagAndRefresh(String text, String url, String oldUrl, String androidText, String flag, String messageId, String flagName) {
        Bundle bundle = new Bundle();
        bundle.putString("web_tile", text);
        bundle.putString("web_url", url);
        bundle.putString("web_share",flag);
        bundle.putString("web_collection",messageId);
        bundle.putString("web_collection_id",flagName);
        bundle.putString("web_icon",androidText);
        if (!TextUtils.isEmpty(oldUrl)) {
            bundle.putString("web_tab", oldUrl);
        }
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10010);
    }

    /**
     * Plain page open with request code 10010; androidText is the tab only when it is non-empty.
     */
    @JavascriptInterface
    @Override
    public void openWebWithRefresh(String text, String url, String oldUrl, String androidText) {
        Bundle bundle = new Bundle();
        bundle.putString("web_tile", text);
        bundle.putString("web_url", url);
        if (!TextUtils.isEmpty(androidText)) {
            bundle.putString("web_tab", androidText);
        }
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 10010);
    }

    @JavascriptInterface
    @Override
    public void openSetting() {
        RxActivityTool.skipActivity(getContext(), SettingActivity.class);
    }

    /**
     * Sends the stored user name back to the page by calling its demoInit function.
     */
    @JavascriptInterface
    @Override
    public void uploadUserName() {
        String script="javascript:demoInit('" + RxSPTool.getString(getActivity(), "userName") + "')";
        // Bridge methods may be called off the WebView's thread, so the script load is posted to
        // it.
        webView.post(new Runnable() {
            @Override
            public void run() {
            webView.loadUrl( script);
            }
        });

    }

    /**
     * Handles results only when the code is RESULT_OK. 10010 clears loginCaught and reloads so the
     * page shows changes made in the child page; 1314 passes the child's type to the service
     * callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && 10010 == requestCode) {
            loginCaught = false;
            webView.reload();
        } else if (resultCode == Activity.RESULT_OK && 1314 == requestCode) {
            if (serviceCallback != null && data != null) {
                // type defaults to 0 when the child did not set it.
                int type = data.getIntExtra("type", 0);
                serviceCallback.jumpToService(type);
            }
        }
    }

    /**
     * The only shown way to build this fragment with the arguments that initView reads; homeTitle
     * must not be null, since the login interception calls equals on it.
     */
    public static WebFragment newInstance(String url, String title,String homeTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("homeTitle", homeTitle);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posts the load to the WebView thread; it does nothing when the WebView has not been created
     * yet or has already been destroyed.
     */
    public void reloadUrl(String url) {
        if (webView != null) {
            RxLogTool.i(TAG, "当前webFragment重新加载了--->" + url);
            webView.post(new Runnable() {
                @Override
                public void run() {

                webView.loadUrl(url);
                }
            });

        }
    }

    /**
     * Stores the type as text and pushes it to the current page straight away. onPageFinished
     * sends it again after each later load, so a value set before the view exists still reaches
     * the page.
     */
    public void setMessageType(int messageType) {
         this.messageType=String.valueOf(messageType);
         final String script = "javascript:setMessageType('" + this.messageType + "')";
        if (webView!=null){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
            }
        });}
    }

    /**
     * Tears the WebView down in a fixed order: stop loading, drop child views, detach the client
     * so no more callbacks reach the fragment, stop cookie sync, destroy, then release the
     * reference.
     */
    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                // With the client detached, a page that finishes late cannot call
                // shouldInterceptRequest or onPageFinished on a destroyed fragment.
                webView.setWebViewClient(null);
                CookieSyncManager.getInstance().stopSync();
                webView.destroy();
                // Cleared so that reloadUrl and setMessageType skip their posts after destruction.
                webView = null;
            }
        } catch (Throwable e) {

            e.printStackTrace();
        } finally {
            // In finally, so the framework's onDestroy runs even if WebView teardown throws; a
            // fragment that skips it fails at run time.
            super.onDestroy();
        }
    }
}
