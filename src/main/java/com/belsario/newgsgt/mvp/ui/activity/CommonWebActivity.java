/*
 * Hosts one web page in an X5 WebView under a toolbar. The page's URL, title, tab, theme color and
 * menu flags come from intent extras, read in initData and read again in onNewIntent. The page
 * reaches the app through a JavaScript bridge registered as "android". Its methods open more
 * instances of this activity for a result, start scans and location, launch apps or mini programs,
 * log out and close the screen. Results return through onActivityResult and are pushed back into
 * the page by javascript: URLs or evaluateJavascript. A WebViewClient catches requests to the
 * single sign-on login address and, at most once per cycle guarded by tokenRefreshed, validates or
 * re-obtains an access token before reloading with the token appended. A toolbar popup offers a
 * home-screen shortcut, sharing and collecting, and a layout listener sizes a spacer view to keep
 * content above the soft keyboard.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxPermissionsTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.contract.view.CommonWebView;
import com.belsario.newgsgt.di.component.DaggerCommonWebComponent;
import com.belsario.newgsgt.mvp.model.entity.ResponseAccessToken;
import com.belsario.newgsgt.mvp.model.entity.ResponseUser;
import com.belsario.newgsgt.mvp.presenter.CommonWebPresenter;
import com.belsario.newgsgt.utils.CustomPartShadowPopupView;
import com.belsario.newgsgt.utils.DESUtils;
import com.belsario.newgsgt.utils.broadcast.MyReceiver;
import com.belsario.newgsgt.utils.imp.PopWinClickCallback;
import com.belsario.newgsgt.utils.imp.WebUpLoadHandler;
import com.belsario.newgsgt.utils.imp.WebWithAndroidInterface;
import com.belsario.newgsgt.utils.service.DownLoadAppService;
import com.belsario.newgsgt.utils.service.DownLoadFileService;
import com.belsario.newgsgt.utils.widget.WebViewRefresh;
import com.belsario.newgsgt.utils.widget.X5WebView;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用连接处理
 */
public class CommonWebActivity extends BaseActivity<CommonWebPresenter> implements DialogInterface.OnClickListener, CommonWebView, WebWithAndroidInterface, PopWinClickCallback, AMapLocationListener, CancelAdapt {

  private TextView titleView;
  private FrameLayout moreButton;
  private FrameLayout closeButton;
  private Toolbar toolbar;

  /**
   * Title passed in the intent. When it is empty, onReceivedTitle shows the document's own title
   * instead, and share or collect use it only while the WebView is still on pageUrl.
   */
  private String pageTitle;
  /**
   * Last non-empty document title seen in onPageFinished. Share and collect use it once the user
   * has navigated away from pageUrl.
   */
  private String lastPageTitle;
  /**
   * URL of the most recently finished page. onItemClick compares it with pageUrl to choose which
   * title to use.
   */
  private String currentPageUrl;
  /**
   * Start URL, with "?tab=<tab>" appended when a tab extra exists. After a successful automatic
   * login it is replaced by the intercepted login URL plus the token parameters.
   */
  private String pageUrl;
  private String themeColor;
  private String collectionId;
  private String tab;
  private String iconUrl;
  /**
   * When present, initData asks the presenter to mark this message as read.
   */
  private String msgId;

  /**
   * Set by openAppOrSmallProgram so that the download dialog's listener, which runs later, can
   * read which file to fetch.
   */
  private String downloadUrl, downloadFileName;
  private FrameLayout webContainer;
  /**
   * Set only in onNewIntent when the title is "我的应用". It makes the toolbar back arrow notify the
   * page instead of navigating.
   */
  private boolean isMyAppPage = false;
  private boolean shareEnabled = false;
  private boolean collectionEnabled = false;
  /**
   * The toolbar menu popup. Collecting dismisses it before opening the dialog activity.
   */
  private BasePopupView popupView;
  private X5WebView webView;

  // 页面中需要处理的键盘相关作用
  private RelativeLayout contentLayout;
  /**
   * View whose height the layout listener sets to the keyboard height, or to 1 px when the
   * keyboard is hidden.
   */
  private View keyboardSpacer;
  private RelativeLayout.LayoutParams spacerParams;

  private WebViewRefresh refreshLayout;
  /**
   * Pending single-Uri callback from the legacy openFileChooser path. onActivityResult answers it
   * for request code 1000 and then clears it.
   */
  private ValueCallback<Uri> fileChooserCallback;
  /**
   * Created lazily on the first granted file chooser request. Its results return under request
   * code 4.
   */
  private WebUpLoadHandler uploadHandler;
  private ProgressBar progressBar;
  /**
   * Base login address, read lazily from preferences on the first intercepted request.
   */
  private String loginUrl;
  private ResponseAccessToken tokenResponse;
  /**
   * Bitmap downloaded by iconLoader. When it is null, both shortcut paths fall back to the app
   * logo resource.
   */
  private Bitmap shortcutIcon;
  /**
   * Gate that lets login interception run at most once. Pull-to-refresh, onResume and a RESULT_OK
   * return for request 10086 reset it to false.
   */
  private boolean tokenRefreshed = false;

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    DaggerCommonWebComponent
        .builder()
        .appComponent(appComponent)
        .commonWebModule(this)
        .build()
        .inject(this);
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return 0;
  }


  // 键盘显示状态检测
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      Rect rect = new Rect();
      getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
      int displayHeight = rect.height();

      // 记录初始高度
      if (keyboardHeight == 0) {
        keyboardHeight = displayHeight;
      } else {
        boolean visible = isKeyboardVisible(contentLayout);
        if (keyboardHeight != displayHeight && visible) {
          // 键盘弹出，根据差值计算高度
          int heightDifference = keyboardHeight - displayHeight;
          spacerParams.height = heightDifference;
        } else {
          // 键盘收起
          spacerParams.height = 1;
        }
      }
      // The params are reapplied only when the height actually changed. setLayoutParams requests a
      // new layout, which calls this listener again, so applying them every time would keep
      // re-triggering it.
      if (keyboardSpacer.getHeight() != spacerParams.height) {
        keyboardSpacer.setLayoutParams(spacerParams);
      }
    }
  };

  /**
   * 0 means the baseline height has not been recorded yet.
   */
  private int keyboardHeight = 0;

  /**
   * Measures how far the root's bottom lies below the visible frame and counts the keyboard as
   * shown only beyond 100dp. At density 3 that threshold is 300 px, so small insets are ignored.
   */
  private boolean isKeyboardVisible(View root) {
    Rect r = new Rect();
    root.getWindowVisibleDisplayFrame(r);
    DisplayMetrics dm = root.getResources().getDisplayMetrics();
    // 这里计算键盘高度，并大于一定值才认为键盘弹出（避免误判）
    int heightDiff = root.getBottom() - r.bottom;
    int keyboardHeightThreshold = (int) (100 * dm.density); // 100dp
    return heightDiff > keyboardHeightThreshold;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    ImmersionBar.with(this).statusBarColor(R.color.webview_title_color).statusBarDarkFont(true, 0.5f).fitsSystemWindows(true).init();
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    pageTitle = getIntent().getStringExtra("web_tile");
    iconUrl = getIntent().getStringExtra("web_icon");
    tab = getIntent().getStringExtra("web_tab");
    msgId = getIntent().getStringExtra("web_msg_id");
    if (TextUtils.isEmpty(tab)) {
      pageUrl = getIntent().getStringExtra("web_url");
    } else {
      // The tab is joined with "?", so a web_url of "P" with tab "2" becomes "P?tab=2".
      pageUrl = getIntent().getStringExtra("web_url") + "?tab" + "=" + tab;
    }
    themeColor = getIntent().getStringExtra("web_color");

    String shareString = getIntent().getStringExtra("web_share");
    collectionId = getIntent().getStringExtra("web_collection_id");

    // Only the exact string "1" turns sharing or collecting on. Null or any other value leaves it
    // off.
    if (shareString != null && shareString.equals("1")) {
      shareEnabled = true;
    }
    String collectionString = getIntent().getStringExtra("web_collection");
    if (collectionString != null && collectionString.equals("1")) {
      collectionEnabled = true;
    }

    if (TextUtils.isEmpty(pageUrl)) {
      finish();
      return;
    }

    setContentView(R.layout.activity_common_weblayout);

    progressBar = this.findViewById(R.id.progressBar);
    toolbar = this.findViewById(R.id.webpage_toolbar);
    refreshLayout = this.findViewById(R.id.refreshLayout);
    titleView = this.findViewById(R.id.tv_title);
    moreButton = this.findViewById(R.id.vgMore);
    closeButton = this.findViewById(R.id.vgClose);
    webContainer = this.findViewById(R.id.webpage_WebContainer);
    webView = this.findViewById(R.id.web_content);

    contentLayout = findViewById(R.id.content_layout);
    keyboardSpacer = findViewById(R.id.keyboard_spacer);
    // The cast requires keyboard_spacer to sit directly inside a RelativeLayout.
    spacerParams = (RelativeLayout.LayoutParams) keyboardSpacer.getLayoutParams();

    // 注册全局布局监听器
    contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

    // Fallback for a layout without web_content: the WebView is created in code and added to the
    // container at full size.
    if (webView == null) {
      webView = new X5WebView(this);
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      webView.setLayoutParams(param);
      webContainer.addView(webView);
    }

    if (!TextUtils.isEmpty(pageTitle)) {
      titleView.setText(pageTitle);
    }

    // A theme color must be in a form Color.parseColor accepts, such as "#RRGGBB". It switches the
    // title to white on that color.
    if (!TextUtils.isEmpty(themeColor)) {
      titleView.setTextColor(getResources().getColor(R.color.white));
      toolbar.setBackgroundColor(Color.parseColor(themeColor));
      toolbar.setNavigationIcon(R.mipmap.back);
    } else {
      titleView.setTextColor(getResources().getColor(R.color.webpage_title_color));
      toolbar.setBackgroundColor(getResources().getColor(R.color.webview_title_color));
      toolbar.setNavigationIcon(R.mipmap.back);
    }

    // 兼容Toolbar的返回
    enableMarquee(titleView);
    // The back arrow either hands control to the page (my-apps page), closes the mail page
    // outright, steps back in web history, or finishes with RESULT_OK so that a caller which used
    // request 10086 reloads.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        if (isMyAppPage) {
          // Asks the page's backNotice function to handle the back press. The load is posted so
          // that it runs on the view's thread.
          String script = "javascript:backNotice('" + "fh" + "')";
          webView.post(new Runnable() {
            @Override
            public void run() {
              webView.loadUrl(script);
            }
          });
        } else {
          if (MAIL_WEB_PAGE.equals(pageTitle)) {
            setResult(RESULT_OK);
            finish();
          } else {
            if (webView.canGoBack()) {
              if (null != webView) {
                webView.goBack();
              }
            } else {
              // 这里直接关闭当前Activity，不要走父类的返回
              setResult(RESULT_OK);
              finish();
            }
          }
        }
      }
    });

    // 兼容Toolbar的关闭
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setResult(RESULT_OK);
        finish();
      }
    });

    // 是否需要展示分享
    boolean hasLogin = RxSPTool.getBoolean(this, "hasLogin");
    if (hasLogin) {
      if (shareEnabled || collectionEnabled || (iconUrl != null && !iconUrl.isEmpty())) {
        moreButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The two branches differ only in the third popup argument, which is true exactly when
            // an icon URL exists. Item clicks come back through onItemClick.
            if (iconUrl != null && !iconUrl.isEmpty()) {
              popupView = new XPopup.Builder(CommonWebActivity.this)
                  .atView(toolbar)
                  .popupPosition(PopupPosition.Bottom)
                  .asCustom(new CustomPartShadowPopupView(CommonWebActivity.this,
                      CommonWebActivity.this,
                      true,
                      shareEnabled,
                      collectionEnabled
                  ))
                  .show();
            } else {
              popupView = new XPopup.Builder(CommonWebActivity.this)
                  .atView(toolbar)
                  .popupPosition(PopupPosition.Bottom)
                  .asCustom(new CustomPartShadowPopupView(CommonWebActivity.this,
                      CommonWebActivity.this,
                      false,
                      shareEnabled,
                      collectionEnabled
                  ))
                  .show();
            }
          }
        });
      }
    }

    // Matches the 0–100 range that onProgressChanged reports.
    progressBar.setMax(100);
    webView.setDownloadListener(new DownloadListenerImpl());

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the gate so that the reload may intercept and refresh the login again.
        tokenRefreshed = false;
        webView.reload();
      }
    });

    configureWebSettings();
    setupWebClients();

    // The location permission prompt is skipped only for the two pages titled as the privacy
    // statement and the user agreement.
    if (!"隐私声明".equals(pageTitle) && !"用户协议".equals(pageTitle)) {
      startLocationClient();
    }
    if (this.msgId != null && !this.msgId.isEmpty()) {
      mPresenter.markMessageRead(msgId);
    }
  }

  /**
   * 启用跑马灯效果
   *
   * @param textView
   */
  private void enableMarquee(TextView textView) {
    // Marquee scrolling needs a single line and a selected, focusable view, so all of these are
    // set together.
    if (textView != null) {
      textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      textView.setSingleLine(true);
      textView.setSelected(true);
      textView.setFocusable(true);
      textView.setFocusableInTouchMode(true);
    }
  }


  /**
   * @param title
   * @param text
   * @param urlString
   */
  private void shareContent(String title, String text, String urlString) {
    // Shares through OnekeyShare with the app logo as the image. The same URL serves as both the
    // title link and the shared link.
    OnekeyShare share = new OnekeyShare();
    share.setTitle(title);
    share.setTitleUrl(urlString);
    share.setText(text);
    share.setImageData(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.common_logo));
    share.setUrl(urlString);
    share.show(CommonWebActivity.this);
  }

  /**
   * 开启定位
   */
  @SuppressLint("CheckResult")
  private void startLocationClient() {
    // Requests coarse location and phone state. RxPermissions emits true only when every requested
    // permission is granted. The client is configured for a single battery-saving fix but not
    // started; startLocation starts it.
    new RxPermissions(this)
        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean granted) throws Exception {
            if (granted) {
              locationClient = new AMapLocationClient(getApplicationContext());
              //设置定位回调监听
              locationClient.setLocationListener(CommonWebActivity.this);
              //初始化AMapLocationClientOption对象
              locationOption = new AMapLocationClientOption();
              locationOption.setOnceLocation(true);
              locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
              locationOption.setInterval(3000L);
              //给定位客户端对象设置定位参数
              locationClient.setLocationOption(locationOption);
            } else {
              RxToast.info("请开启定位权限!");
            }
          }
        });
  }

  /**
   * Copies the stream in 512-byte chunks until read returns -1, then closes both streams and
   * returns the collected bytes.
   */
  private byte[] readStreamBytes(InputStream inputStream) throws IOException {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[512];
    int length;
    while ((length = inputStream.read(buffer)) != -1) {
      outputStream.write(buffer, 0, length);
    }
    inputStream.close();
    outputStream.close();
    return outputStream.toByteArray();
  }

  /**
   * 配置WebView并优化加载速度
   */
  private void configureWebSettings() {
    // The user agent gets an app suffix that pages can detect. Image loading starts off and
    // onPageFinished turns it on, so text renders first.
    WebSettings webSettings = webView.getSettings();
    webSettings.supportMultipleWindows();
    webSettings.setAllowFileAccess(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setPluginsEnabled(true);
    webSettings.setUserAgentString(webSettings.getUserAgentString() + ";examplesoft");
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.supportMultipleWindows();
    webSettings.setLoadsImagesAutomatically(false);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setCacheMode(0);
    webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
    String appCachPath = getExternalCacheDir().getAbsolutePath() + File.separator + "examplewebCache";
    webSettings.setAppCachePath(appCachPath);
    // Cookies are synced here so that the cookie reads in setupWebClients see the current store.
    CookieSyncManager.createInstance(this);
    CookieSyncManager.getInstance().sync();
  }

  /**
   * 设置 WebView 的客户端
   */
  private void setupWebClients() {
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        if (progress == progressBar.getMax()) {
          progressBar.setVisibility(View.GONE);
        } else {
          progressBar.setVisibility(View.VISIBLE);
          progressBar.setProgress(progress);
        }
      }

      @Override
      public void onReceivedTitle(WebView webView, String title) {
        // The document title is shown only when no title came with the intent.
        super.onReceivedTitle(webView, title);
        if (TextUtils.isEmpty(pageTitle)) {
          titleView.setText(title);
        }
      }

      @SuppressLint("CheckResult")
      @Override
      public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        new RxPermissions(CommonWebActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean granted) throws Exception {
            if (granted) {
              if (uploadHandler == null) {
                uploadHandler = new WebUpLoadHandler(CommonWebActivity.this);
              }
              uploadHandler.openFileChooser(filePathCallback, fileChooserParams);
            } else {
              RxToast.normal("请开启相应权限");
            }
          }
        });
        return true;
      }

      @Override
      public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (fileChooserCallback != null) {
          fileChooserCallback.onReceiveValue(null);
        }
        RxPermissionsTool.with(CommonWebActivity.this).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).initPermission();

        fileChooserCallback = valueCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        CommonWebActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1000);
      }
    });


    // Exposes this activity's @JavascriptInterface methods to the page as window.android. Those
    // calls arrive off the UI thread, which is why they post to the WebView or use runOnUiThread.
    webView.addJavascriptInterface(this, "android");
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageFinished(WebView webView, String url) {
        RxLogTool.i(TAG, "onPageFinished--->" + url);
        super.onPageFinished(webView, url);
        // 加载完成后开启图片加载
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
          webView.getSettings().setLoadsImagesAutomatically(true);
        }
        currentPageUrl = url;
        String title = webView.getTitle();
        if (!TextUtils.isEmpty(title)) {
          lastPageTitle = title;
        }
        refreshLayout.finishRefresh();
      }

      @Override
      public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        RxLogTool.i(TAG, "onPageStarted--->" + url);
      }

      @Override
      public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 证书校验失败时不继续加载
        sslErrorHandler.cancel();
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request, Bundle extras) {
        return super.shouldInterceptRequest(webView, request, extras);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        RxLogTool.d("----", "CommonWebActivity重定向地址=====>" + url);

        if (url.startsWith("tel:")) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          startActivity(intent);
          return true;
        }
        if (url.startsWith("http") && !WebWithAndroidInterface.isSchoolPage(CommonWebActivity.this, url, pageUrl)) {
          // 其他主机的页面由浏览器打开
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
          return true;
        }
        view.loadUrl(url);
        RxLogTool.d(TAG, "shouldOverrideUrlLoading--->" + url);
        return true;
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        return super.shouldInterceptRequest(webView, url);
      }

      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        if (TextUtils.isEmpty(loginUrl)) {
          loginUrl = RxSPTool.getString(CommonWebActivity.this, "loginUrl");
        }
        String prefix = "";
        if (!loginUrl.endsWith("/")) {
          prefix = loginUrl + "/login?service=";
        } else {
          prefix = loginUrl + "login?service=";
        }
        String requestUrl = webResourceRequest.getUrl().toString();
        RxLogTool.d(TAG, "shouldInterceptRequest---->" + webResourceRequest.getUrl() + "是否抓取过-->" + tokenRefreshed);
        // 抓取到登录请求且尚未处理过
        if (!TextUtils.isEmpty(requestUrl) && requestUrl.startsWith(prefix) && !tokenRefreshed) {
          String accessToken = RxSPTool.getString(CommonWebActivity.this, "accessToken");
          String mobileBt = RxSPTool.getString(CommonWebActivity.this, "mobileBt");
          String clientId = RxSPTool.getString(CommonWebActivity.this, "clientId");
          RxLogTool.d("----", "抓取到登录的请求--->" + requestUrl + ",当前的mobileBt--->" + mobileBt);
          try {
            Response response = OkGo.<String>post(loginUrl + "/mobile/validate_token")
                .tag(this)
                .params("access_token", accessToken)
                .params("mobileBT", mobileBt)
                .execute();
            tokenResponse = JSON.parseObject(response.body().string(), ResponseAccessToken.class);
            if (tokenResponse != null) {
              RxLogTool.d("----", "shouldInterceptRequest中校验Token返回数据---->" + tokenResponse.getMessage());
              // A code other than "200" means the stored token is invalid. The app then logs in
              // again with the saved user name and password, and checks the new token against the
              // profile endpoint.
              if (!"200".equals(tokenResponse.getCode())) {
                // 此处触发登录 自动登录操作
                String userName = RxSPTool.getString(CommonWebActivity.this, "userName");
                String userPwd = RxSPTool.getString(CommonWebActivity.this, "passWord");
                Response accessTokenResponse = OkGo.<String>post(loginUrl + "/mobile/getAccessToken")
                    .tag(this)
                    .params("username", userName)
                    .params("password", userPwd)
                    .params("clientId", clientId)
                    .params("redirectUrl", RxSPTool.getString(CommonWebActivity.this, "homeBaseUrl"))
                    .params("mobileBT", mobileBt)
                    .execute();
                if (null != accessTokenResponse) {
                  tokenResponse = JSON.parseObject(accessTokenResponse.body().string(), ResponseAccessToken.class);
                  RxLogTool.d("----", "shouldInterceptRequest中获取Token操作时成功--->" + tokenResponse.getMessage());
                  if ("200".equals(tokenResponse.getCode())) {
                    Response profileResponse = OkGo.<String>post(loginUrl + "/mobile/profileUser")
                        .tag(this)
                        .params("access_token", tokenResponse.getAccess_token())
                        .params("mobileBT", mobileBt)
                        .execute();
                    if (null != profileResponse) {
                      ResponseUser voUser = JSON.parseObject(profileResponse.body().string(), ResponseUser.class);
                      if ("200".equals(voUser.getCode())) {
                        RxLogTool.d("----", "shouldInterceptRequest中门户登录成功返回200");
                        // The gate is set before the reload is posted, so the reload's own login
                        // request is not intercepted again.
                        tokenRefreshed = true;
                        RxSPTool.putString(CommonWebActivity.this, "accessToken", tokenResponse.getAccess_token());
                        RxSPTool.putString(CommonWebActivity.this, "mobileBt", mobileBt);
                        // Uses "&" because the intercepted URL already carries the "?service="
                        // query.
                        pageUrl = requestUrl + "&access_token=" + tokenResponse.getAccess_token() + "&mobileBT=" + mobileBt;
                        webView.post(new Runnable() {
                          @Override
                          public void run() {
                            webView.loadUrl(pageUrl);
                          }
                        });
                      } else {
                        RxLogTool.d("----", "shouldInterceptRequest中门户登录失败返回" + voUser.getCode() + ",--->" + voUser.getMessage());
                        // 清除 Cookie
                        CookieManager.getInstance().removeAllCookie();
                        RxSPTool.putBoolean(CommonWebActivity.this, "hasLogin", false);
                        RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, LoginActivity.class);
                      }
                    }

                  } else {
                    RxLogTool.i("----", "shouldInterceptRequest中获取Token操作返回code--->" + tokenResponse.getCode());
                    // 清除 Cookie
                    CookieManager.getInstance().removeAllCookie();
                    RxSPTool.putBoolean(CommonWebActivity.this, "hasLogin", false);
                    RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, LoginActivity.class);
                  }
                }
              } else {
                // Token 有效，直接带上 Token 跳转并刷新有效期
                tokenRefreshed = true;

                webView.post(new Runnable() {
                  @Override
                  public void run() {
                    webView.loadUrl(requestUrl + "&access_token=" + accessToken + "&mobileBT=" + mobileBt);
                  }
                });

                OkGo.<String>post(loginUrl + "/mobile/refresh_token")
                    .tag(this)
                    .params("access_token", accessToken)
                    .params("mobileBT", mobileBt)
                    .execute(new StringCallback() {
                      @Override
                      public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                      }

                      @Override
                      public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        ResponseAccessToken token = JSON.parseObject(response.body(), ResponseAccessToken.class);
                        if (token != null) {
                          RxLogTool.d("------", "CommonWebActivity刷新了Token有效期" + token.getCode());
                        }
                      }
                    });
              }
            }
            // Returning null lets the WebView fetch the original request itself, while the
            // token-bearing load posted above replaces it.
            return null;
          } catch (IOException | JSONException e) {
            // On a network or parse failure the gate stays unset, so the next matching request
            // tries again.
            e.printStackTrace();
            return null;
          }
        }
        return super.shouldInterceptRequest(view, webResourceRequest);
      }
    });

    // Caches the iPlanetDirectoryPro cookie for this URL so that gotoLogin can still find it after
    // the WebView's cookies change.
    String cookies = CookieManager.getInstance().getCookie(pageUrl);
    String iPlanetValue = extractCookie("iPlanetDirectoryPro=", cookies);
    if (!TextUtils.isEmpty(iPlanetValue)) {
      RxSPTool.putString(this,"iPlanetValue",iPlanetValue);
    }
    RxLogTool.i(TAG, "当前Tab" + tab + ",URl------->" + pageUrl);
    webView.loadUrl(pageUrl);
    String cookie = CookieManager.getInstance().getCookie(pageUrl);
    RxLogTool.d("----", pageUrl + "获取到的二级cookice---->" + (TextUtils.isEmpty(cookie) ? "" : "******"));
  }

  private void createShortcut() {
    // API 26 and later ask the launcher to pin a shortcut. Older versions send the legacy install
    // broadcast.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      addPinnedShortcut(this, pageTitle, pageUrl);
    } else {
      addLegacyShortcut(this, pageTitle, pageUrl);
    }
  }


  /**
   * Splits the cookie header on ";" and returns the text after the key's length from the first
   * trimmed part containing the key. For example, "a=1; iPlanetDirectoryPro=XYZ" gives "XYZ". A
   * null header ends in the caught NullPointerException and returns "".
   */
  private String extractCookie(String cookieKey, String cookieString) {
    try {
      String[] cookies = cookieString.split(";");
      for (String cookie : cookies) {
        String trimmedCookie = cookie.trim();
        if (trimmedCookie.contains(cookieKey)) {
          return trimmedCookie.substring(cookieKey.length());
        }
      }
      return "";
    } catch (NullPointerException e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * 添加传统快捷方式（适用于 API 级别 < 26）
   *
   * @param context   上下文
   * @param shortcutName 快捷方式名称
   * @param targetUri 目标链接
   */
  public void addLegacyShortcut(Context context, String shortcutName, String targetUri) {
    // 创建快捷方式信息
    Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
    // 快捷方式名称
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
    // 图标
    if (this.shortcutIcon != null) {
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, shortcutIcon);
    } else {
      // 默认图标
      shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
          Intent.ShortcutIconResource.fromContext(context, R.mipmap.common_logo));
    }
    // 目标Intent
    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
    // The launch intent carries the same extras initData reads, so tapping the shortcut reopens
    // this activity on that URL.
    launchIntent.putExtra("web_url", targetUri);
    launchIntent.putExtra("web_tile", shortcutName);
    launchIntent.setClass(context, CommonWebActivity.class);
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
    // 发送广播
    sendBroadcast(shortcutIntent);
  }

  /**
   * Created during activity construction on the main thread, so createShortcut runs on the UI
   * thread even though iconLoader sends the message from a worker thread.
   */
  private Handler messageHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case 1:
              createShortcut();
              break;
            default:
              break;
          }
        }
      };

  /**
   * Runs on the thread started by onItemClick. It fetches iconUrl with a 3 s connect timeout and
   * decodes the bytes only on 200 or 201. The finally block always sends message 1, so the
   * shortcut is still created with the logo when the download fails.
   */
  private Runnable iconLoader = new Runnable() {
    private InputStream stream;

    @Override
    public void run() {
      try {
        URL url = new URL(iconUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(false);
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(3000);
        conn.setUseCaches(true);
        conn.connect();
        int responseCode = conn.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
          stream = conn.getInputStream();
          byte[] bytes = readStreamBytes(stream);
          shortcutIcon = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        Message message = new Message();
        message.what = 1;
        messageHandler.sendMessage(message);
        if (stream != null) {
          try {
            stream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  };

  /**
   * 显示添加快捷方式的弹窗
   */
  private void showShortcutDialog() {
    // Shown right away, while the icon is still downloading. Confirming opens this app's settings
    // so that the user can grant the shortcut permission.
    XPopup.Builder builder = new XPopup.Builder(this);
    builder.setPopupCallback(new XPopupCallback() {
      @Override
      public void onCreated() {
        // 创建弹窗调用
        Log.e("tag", "弹窗创建了");
      }

      @Override
      public void onShow() {
        Log.e("tag", "onShow");
      }

      @Override
      public void onDismiss() {
        Log.e("tag", "onDismiss");
      }
    });
    builder.asConfirm("已尝试添加到桌面", "若添加失败，请前往系统设置，为校园驿站打开 桌面快捷方式 的权限", "返回", "前往设置", new OnConfirmListener() {
          @Override
          public void onConfirm() {
            Intent intent = buildAppSettingsIntent();
            startActivity(intent);
          }
        }
        , null, false)
        .show();
  }

  /**
   * 构建跳转到应用详情页的Intent，该Intent跳转后可以修改相应权限，但无法检测权限修改结果。
   */
  private Intent buildAppSettingsIntent() {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // API 9 and later open the app details screen by package URI. The FROYO branch covers older
    // releases, and between them no other case exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) { //API 9
      intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      Uri uri = Uri.fromParts("package", getPackageName(), null);
      intent.setData(uri);
    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) { //API 8
      intent.setAction(Intent.ACTION_VIEW);
      intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
      intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
    }
    return intent;
  }

  /**
   * 添加固定快捷方式（适用于 API 级别 >= 26）
   *
   * @param context      上下文
   * @param shortcutName    快捷方式名称
   * @param targetUri    快捷方式目标链接
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  public void addPinnedShortcut(Context context, String shortcutName, String targetUri) {
    // The shortcut name doubles as the shortcut ID. The broadcast PendingIntent to MyReceiver is
    // sent by the system once the pin succeeds. Launchers without pin support only produce a log
    // line.
    ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
    if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
      // 允许用户将快捷方式添加到启动器主屏幕
      Intent shortcutIntent = new Intent(context, CommonWebActivity.class);
      shortcutIntent.setAction(Intent.ACTION_VIEW);
      // 添加自定义键值对
      shortcutIntent.putExtra("web_url", targetUri);
      shortcutIntent.putExtra("web_tile", shortcutName);
      ShortcutInfo shortcutInfo;
      if (this.shortcutIcon != null) {
        shortcutInfo = new ShortcutInfo.Builder(context, shortcutName)
            .setIcon(Icon.createWithBitmap(shortcutIcon))
            .setShortLabel(shortcutName)
            .setIntent(shortcutIntent)
            .build();

      } else {
        shortcutInfo = new ShortcutInfo.Builder(context, shortcutName)
            .setIcon(Icon.createWithResource(this, R.mipmap.common_logo))
            .setShortLabel(shortcutName)
            .setIntent(shortcutIntent)
            .build();
      }
      shortcutManager.requestPinShortcut(shortcutInfo,
          PendingIntent.getBroadcast(context, 0, new Intent(context, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT)
              .getIntentSender());
    } else {
      Log.d("----", "addShortCut: 不支持");
    }
  }


  @RequiresApi(api = Build.VERSION_CODES.N)
  @Override
  public void onItemClick(int type) {
    switch (type) {
      case 1: // 添加桌面快捷方式
        // 执行创建快捷方式
        new Thread(iconLoader).start();
        showShortcutDialog();
        break;
      case 2:
        String currentUrl;
        String currentTitle;
        if (currentPageUrl != null && currentPageUrl.equals(pageUrl)) {
          currentUrl = currentPageUrl;
          currentTitle = pageTitle;
          shareContent(currentTitle, "", currentUrl);
        } else {
          currentTitle = lastPageTitle;
          currentUrl = currentPageUrl;
          shareContent(currentTitle, "", currentUrl);
        }
        break;
      case 3: // 收藏
        // android.icu.text.SimpleDateFormat needs API 24, which is why this method is marked as
        // requiring API N.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss"); // 设置日期格式
        String currentDate = sdf.format(new Date(System.currentTimeMillis())); // 获取当前日期
        Intent intent = new Intent(CommonWebActivity.this, DialogWebActivity.class);
        intent.putExtra("collectionId", collectionId);
        if (currentPageUrl != null && currentPageUrl.equals(pageUrl)) {
          intent.putExtra("collectionTitle", pageTitle);
          intent.putExtra("collectionUrl", currentPageUrl);
        } else {
          intent.putExtra("collectionTitle", lastPageTitle);
          intent.putExtra("collectionUrl", currentPageUrl);
        }
        intent.putExtra("collectionTime", currentDate);
        popupView.dismiss();
        // DialogWebActivity returns a "msg" extra that onActivityResult shows as a toast.
        startActivityForResult(intent, REQUEST_DIALOG_CODE);
        break;
      default:
        break;
    }
  }

  private static final int REQUEST_DIALOG_CODE = 200;
  private static final String MAIL_WEB_PAGE = "我的邮件";

  /**
   * 扫描
   */
  @JavascriptInterface
  @Override
  public void startIdScan() {
    // Needs camera and storage permission before launching the scanner. Its result returns under
    // SCAN_FRAME_CODE and goes to the page's uploadScanId.
    new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean granted) throws Exception {
        if (granted) {
          // 扫描码
          ScanUtil.startScan(CommonWebActivity.this, SCAN_FRAME_CODE, new HmsScanAnalyzerOptions.Creator().create());
        } else {
          RxToast.normal("请开启相应权限");
        }
      }
    });
  }

  @JavascriptInterface
  @Override
  public void startLocation() {
    // If the client does not exist yet, this call only requests permissions and builds it. The fix
    // itself starts on a call made once the client exists.
    if (locationClient != null) {
      locationClient.startLocation();
    } else {
      startLocationClient();
    }
  }

  @Override
  public void jumpToService(int typeCode) {

  }

  @Override
  public void n() {

  }

  @Override
  public void showQrCode(String result, String tab) {

  }

  @Override
  public void showLoading() {
  }

  @Override
  public void hideLoading() {
  }

  @Override
  public void i() {
  }

  public Activity getActivity() {
    return this;
  }

  @JavascriptInterface
  @Override
  public void openWeb(String title, String url, String tab, String canRefresh) {
    // Two titles do not open a page. They finish this screen with a type of 1 or 2 in the result
    // for the caller to act on.
    if ("待办事宜".equals(title)) {
      Intent intent = new Intent();
      intent.putExtra("type", 1);
      setResult(RESULT_OK, intent);
      finish();
    } else if ("电子邮件".equals(title)) {
      Intent intent = new Intent();
      intent.putExtra("type", 2);
      setResult(RESULT_OK, intent);
      finish();
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("web_tile", title);
      bundle.putString("web_url", url);
      if (!TextUtils.isEmpty(tab)) {
        bundle.putString("web_tab", tab);
      }
      // Request 10086 makes this page reset the login gate and reload when the child finishes with
      // RESULT_OK.
      RxActivityTool.skipActivityForResult(this, CommonWebActivity.class, bundle, 10086);
    }
  }

  @JavascriptInterface
  @Override
  public void openWebWithRefresh(String title, String url, String tab, String canRefresh) {
    Bundle bundle = new Bundle();
    bundle.putString("web_tile", title);
    bundle.putString("web_url", url);
    if (!TextUtils.isEmpty(tab)) {
      bundle.putString("web_tab", tab);
    }
    RxActivityTool.skipActivityForResult(this, CommonWebActivity.class, bundle, 10086);
  }

  @JavascriptInterface
  @Override
  public void openWebWithFlag(String title, String url, String tab, String iconUrl, String share, String collection, String collectionId) {
    Bundle bundle = new Bundle();
    bundle.putString("web_tile", title);
    bundle.putString("web_url", url);
    bundle.putString("web_share", share);
    bundle.putString("web_collection", collection);
    bundle.putString("web_collection_id", collectionId);
    bundle.putString("web_icon", iconUrl);
    if (!TextUtils.isEmpty(tab)) {
      bundle.putString("web_tab", tab);
    }
    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
    intent.putExtras(bundle);
    startActivityForResult(intent, 10086);
  }

  @Override
  public void openWebFlagAndRefresh(String title, String url, String tab, String iconUrl, String share, String collection, String collectionId) {

  }

  @Override
  public void openWebWithFlagT(String title, String url, String tab, String iconUrl, String share, String collection, String collectionId) {

  }


  @JavascriptInterface
  @Override
  public void openAppOrSmallProgram(String mark, String appUrl, String appPackage, String appName, String params) {
    if (mark != null) {
      if (!mark.equals("4") && !mark.equals("5")) {
        if (mark.equals("3")) {
          try {
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appUrl;
            req.path = appPackage;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
          } catch (Exception e) {
            e.printStackTrace();
            RxToast.normal("打开小程序错误");
          }
        }
      } else {
        // Stored in fields because the dialog listener reads them only when the user later
        // confirms.
        downloadUrl = appUrl;
        downloadFileName = appName;
        try {
          if (mark.equals("5")) {
            // One specific package also gets the stored user name, encrypted and URL-encoded, as
            // the token in a login data URI.
            if (appPackage != null && appPackage.equals("com.chaoxing.mobile")) {
              String username = RxSPTool.getString(getActivity(), "userName");
              String desTelPhone = DESUtils.encrypt(username, "YOUR_DES_KEY");
              String desEncodeTelPhone = URLEncoder.encode(desTelPhone);
              PackageManager packageManager = getActivity().getPackageManager();
              Intent intent = packageManager.getLaunchIntentForPackage(appPackage);
              intent.setData(Uri.parse("cxstudy://cxstudy/login?fid=YOUR_FID&fidType=1&token=" + desEncodeTelPhone));
              getActivity().startActivity(intent);
            } else {
              PackageManager packageManager = getActivity().getPackageManager();
              Intent intent = packageManager.getLaunchIntentForPackage(appPackage);
              getActivity().startActivity(intent);
            }
          } else if (appPackage != null) {
            PackageManager packageManager = getActivity().getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(appPackage);
            getActivity().startActivity(intent);
          }

        } catch (Exception e) {
          // Any exception while launching, for example when getLaunchIntentForPackage returns null
          // because the app is not installed, leads here. A download is offered only when both a
          // URL and a name exist.
          if (appUrl != null && appName != null) {
            AlertDialog mDialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("应用还未下载，是否下载？")
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Checks the stored values again, since a blank URL or file name cannot be
                    // downloaded.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      String url = downloadUrl;
                      String fileName = downloadFileName;
                      if (url == null || fileName == null || url.equals("") || fileName.equals("")) {
                        RxToast.normal("应用获取失败");
                        return;
                      }
                      RxToast.normal("下载中");
                      Intent intent = new Intent(getActivity(), DownLoadFileService.class);
                      intent.putExtra("download_url", url);
                      intent.putExtra("file_name", fileName);
                      getActivity().startService(intent);
                    }
                  }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
          }
        }
      }
    }
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Validates the stored download fields, then starts DownLoadAppService with the fixed download
    // id 10.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      String downloadUrl = this.downloadUrl;
      String downloadFile = this.downloadFileName;
      if (downloadUrl == null || downloadFile == null || downloadUrl.equals("") || downloadFile.equals("")) {
        RxToast.normal("应用获取失败");
      } else {
        RxToast.normal("下载中");
        Intent intent = new Intent(getActivity(), DownLoadAppService.class);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", this.downloadUrl);
        bundle.putInt("download_id", 10);
        bundle.putString("download_file", this.downloadFileName);
        intent.putExtras(bundle);
        getActivity().startService(intent);
      }
    }
  }

  @Override
  public void setBadge(int count) {
    Log.d("----", "setBadge: ");
  }

  @JavascriptInterface
  @Override
  public void closeOriginWithMsg(String msg) {
    Log.d("----", "closeOriginWithMsg: ");
  }

  @JavascriptInterface
  @Override
  public void closeOrigin() {
    // RESULT_OK lets a caller that used request 10086 reset its gate and reload.
    setResult(RESULT_OK);
    finish();
  }

  @JavascriptInterface
  @Override
  public void GoBack() {
    setResult(RESULT_OK);
    finish();
  }

  @JavascriptInterface
  @Override
  public void gotoLogin() {
    String cookie = CookieManager.getInstance().getCookie(pageUrl);
    RxLogTool.d("----", "cook是--->" + (TextUtils.isEmpty(cookie) ? "" : "******"));
    String iPlanetValue = extractCookie("iPlanetDirectoryPro=", cookie);
    if (TextUtils.isEmpty(iPlanetValue) || iPlanetValue == null) {
      iPlanetValue = RxSPTool.getString(this, "iPlanetValue");
      RxLogTool.d("----", "获取到的iPlanetDirectoryPro值为空,从SP取缓存---->" + (TextUtils.isEmpty(iPlanetValue) ? "" : "******"));
    }
    String baseUrl = RxSPTool.getString(this, "loginUrl");
    OkHttpClient client = new OkHttpClient();
    FormBody body = new FormBody.Builder().add("iPlanetDirectoryPro", iPlanetValue).build();
    // 注销登录票据
    client.newCall(new Request.Builder().post(body).url(baseUrl + "/v2/delTicket").build())
        .enqueue(new okhttp3.Callback() {
          @Override
          public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                RxToast.normal(e.getMessage());
              }
            });
          }

          @Override
          public void onResponse(Call call, Response response) throws IOException {
            // Closing first is possible because only the status code is read afterwards. The UI
            // work is posted because OkHttp calls back on its own thread.
            response.close();
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (response.isSuccessful()) {
                  int code = response.code();
                  if (200 == code) {
                    CookieManager.getInstance().removeAllCookie();
                    RxSPTool.putBoolean(CommonWebActivity.this, "hasLogin", false);
                    // Clearing hasProtocol as well makes the next start treat the agreement as not
                    // yet accepted.
                    RxSPTool.putBoolean(CommonWebActivity.this, "hasProtocol", false);
                    RxActivityTool.skipActivityAndFinishAll(CommonWebActivity.this, LoginActivity.class);
                  } else {
                    RxToast.normal("注销失败，错误码" + code);
                  }
                }
              }
            });
          }
        });
  }

  @JavascriptInterface
  @Override
  public void uploadUserName() {
    // Passes the stored user name to the page's demoInit function through a javascript: URL loaded
    // on the view's thread.
    String userName = RxSPTool.getString(this, "userName");
    String script = "javascript:demoInit('" + userName + "')";
    webView.post(new Runnable() {
      @Override
      public void run() {
        webView.loadUrl(script);
      }
    });
  }

  @Override
  protected void onResume() {
    // Coming back to this screen lets the next login request be intercepted again.
    super.onResume();
    tokenRefreshed = false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (uploadHandler != null) {
      if (requestCode == 4) {
        uploadHandler.onResult(resultCode, data);
      }
    }
    if (resultCode != RESULT_OK || data == null) {
      if (fileChooserCallback != null && requestCode == 1000) {
        fileChooserCallback.onReceiveValue(null);
        fileChooserCallback = null;
        return;
      }
    }

    // 等待邮箱的请求标实位
    if (resultCode == RESULT_OK && 10086 == requestCode) {
      tokenRefreshed = false;
      webView.reload();
    }

    if (requestCode == REQUEST_DIALOG_CODE && data != null) {
      String msg = data.getStringExtra("msg");
      RxToast.normal(msg);
    }
    if (requestCode == 1000) {
      if (fileChooserCallback == null) {
        return;
      }
      Uri result = data.getData();
      fileChooserCallback.onReceiveValue(result);
      fileChooserCallback = null;
    } else if (requestCode == SCAN_FRAME_CODE) {
      if (resultCode == RESULT_OK) {
        HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
        if (scanResult != null) {
          // 扫码内容作为 JS 字符串字面量传入，避免脚本注入
          String script = "uploadScanId(" + JSON.toJSONString(scanResult.originalValue) + ")";
          webView.post(new Runnable() {
            @Override
            public void run() {
              webView.evaluateJavascript(script, null);
            }
          });
        }
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent != null) {
      pageTitle = intent.getStringExtra("web_tile");
      if (pageTitle.equals("我的应用")) {
        isMyAppPage = true;
      }
      iconUrl = intent.getStringExtra("web_icon");
      msgId = intent.getStringExtra("web_msg_id");
      tab = intent.getStringExtra("web_tab");
      String shareString = intent.getStringExtra("web_share");
      if (shareString != null && shareString.equals("1")) {
        shareEnabled = true;
      }

      String collectionString = intent.getStringExtra("web_collection");
      if (collectionString != null && collectionString.equals("1")) {
        collectionEnabled = true;
      }
      if (TextUtils.isEmpty(tab)) {
        pageUrl = intent.getStringExtra("web_url");
      } else {
        pageUrl = intent.getStringExtra("web_url") + "?tab" + "=" + tab;
      }
      if (!TextUtils.isEmpty(pageTitle)) {
        titleView.setText(pageTitle);
      }

      if (TextUtils.isEmpty(pageUrl)) {
        finish();
        return;
      }

      String cookies = CookieManager.getInstance().getCookie(pageUrl);
      String iPlanetValue = extractCookie("iPlanetDirectoryPro=", cookies);
      if(!TextUtils.isEmpty(iPlanetValue)) {
        RxSPTool.putString(this,"iPlanetValue",iPlanetValue);
      }
      webView.loadUrl(pageUrl);
    }
  }

  /**
   * Needs a URL, a Content-Disposition and a known length. The name is the text after "filename="
   * or "fileName=", both 9 characters long, with quotes removed. For example, attachment;
   * filename="a.pdf" gives a.pdf, which opens in TbsFileOpenActivity.
   */
  private class DownloadListenerImpl implements DownloadListener {

    @Override
    public void onDownloadStart(String fileUrl, String userAgent, String contentDisposition,
                                String mimeType, long contentLength) {
      RxLogTool.i(TAG, "当前预览文件地址url--------.》" + fileUrl + ",contentDisposition--->" + contentDisposition +
          "，文件类型minitype--->" + mimeType + ",文件长度contentLength------>" + contentLength + ",userAgent---》" + userAgent);
      String fileNameWord = "";
      if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(contentDisposition) &&
          contentLength != -1) {
        Bundle metaData = new Bundle();
        metaData.putString("fileUrl", fileUrl);
        int index = contentDisposition.indexOf("filename=");
        int index1 = contentDisposition.indexOf("fileName=");
        if (index >= 0) {
          fileNameWord = contentDisposition.substring(index + 9);
        } else {
          if (index1 >= 0) {
            fileNameWord = contentDisposition.substring(index1 + 9);
          }
        }
        fileNameWord = fileNameWord.replace("\"", "");
        metaData.putString("fileName", fileNameWord);
        metaData.putLong("fileLength", contentLength);
        RxActivityTool.skipActivity(CommonWebActivity.this, TbsFileOpenActivity.class, metaData);
      }

    }
  }

  @JavascriptInterface
  @Override
  public void changeTitle(String titleString) {
    // A null or empty title is ignored. The label is updated on the UI thread because bridge calls
    // arrive on another thread.
    if (titleString != null) {
      if (!titleString.isEmpty()) {
        pageTitle = titleString;
        runOnUiThread(() -> titleView.setText(pageTitle));
      }
    }
  }

  @Override
  protected void onDestroy() {
    // The WebView is detached from its parent before it is stopped, cleared and destroyed.
    // super.onDestroy runs in finally, so any error during cleanup still completes the lifecycle.
    try {
      contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);

      if (webView != null) {
        ViewParent wp = webView.getParent();
        if (wp != null) {
          ((ViewGroup) wp).removeView(webView);
        }

        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearView();
        webView.setWebViewClient(null);
        webView.removeAllViewsInLayout();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
      }
      if (null != locationClient) {
        locationClient.onDestroy(); // 销毁定位客户端
        locationClient = null;
      }
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      super.onDestroy();
    }
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back steps through web history first. With no history left, it finishes with RESULT_OK like
    // the toolbar arrow. Every other key goes to the superclass.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack()) {
        if (null != webView) {
          webView.goBack();
        } else {
          setResult(RESULT_OK);
          finish();
        }
      } else {
        setResult(RESULT_OK);
        finish();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Both stay null until startLocationClient runs with the permissions granted. onDestroy destroys
   * the client.
   */
  public AMapLocationClientOption locationOption = null;
  //声明AmapLocationClient类对象，定位发起端
  public AMapLocationClient locationClient = null;

  @Override
  public void onLocationChanged(AMapLocation amapLocation) {
    // Error code 0 means a successful fix. The address parts are joined with commas, and longitude
    // 120.5 with latitude 31.2 give the coordinate "120.5,31.2". The client is stopped, then both
    // values go as JSON to the page's getCurrentLocation.
    if (amapLocation != null) {
      if (amapLocation.getErrorCode() == 0) {
        String province = amapLocation.getProvince();//获取当前省份
        String city = amapLocation.getCity();//获取当前城市
        String region = amapLocation.getDistrict();//获取当前城区
        String street = amapLocation.getStreet();//获取当前街道
        String addressName = amapLocation.getAddress();//获取当前位置的描述
        double longitude = amapLocation.getLongitude();
        double latitude = amapLocation.getLatitude();
        RxLogTool.i(TAG, "当前省份--->" + province + ",当前城市--->" + city + ",当前城区--->" + region +
            "，当前街道--->" + street + ",当前地址---->" + addressName + ",经度-->" + longitude + ",纬度--->" + latitude);
        String place = province + "," + city + "," + region + "," + street + "," + addressName;
        String latLongString = longitude + "," + latitude;
        if (locationClient != null) {
          locationClient.stopLocation();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("place", place);
        jsonObject.put("coordinate", latLongString);
        RxLogTool.i(TAG, "当前定位---->" + jsonObject.toString());
        webView.loadUrl("javascript:getCurrentLocation('" + jsonObject.toString() + "')");

      } else {
        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo（错误信息）也可以提供一些辅助性的信息。
        Log.e("AmapError", "location Error, ErrCode:"
            + amapLocation.getErrorCode() + ", errInfo:"
            + amapLocation.getErrorInfo());

      }
    }
  }

  @JavascriptInterface
  @Override
  public void addDesktop(String webName, String webIcon, String webUrl, String toolbarColor, String webTab) {
    Bundle bundle = new Bundle();
    bundle.putString("web_tile", webName);
    bundle.putString("web_url", webUrl);
    if (!TextUtils.isEmpty(webTab)) {
      bundle.putString("web_tab", webTab);
    }
    bundle.putString("web_icon", webIcon);
    Intent intent = new Intent(this, CommonWebActivity.class);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * Request code for the scanner. It stays distinct from 4, 200, 1000 and 10086, which
   * onActivityResult handles separately.
   */
  private static final int SCAN_FRAME_CODE = 1001;

  @JavascriptInterface
  @Override
  public void addPress(String name, String url, String extra) {
  }

  @JavascriptInterface
  @Override
  public void openSetting() {
    // Opens the app's SettingActivity on the page's request.
    RxActivityTool.skipActivity(this, SettingActivity.class);
  }
}
