/*
 * Main screen that shows one WebFragment per navigation entry in the cached school JSON, or a
 * single fragment when app navigation is off, inside a ViewPager driven by a NavigationTabBar. It
 * also keeps the web session alive. A 110-minute timer and every onResume ask the presenter to
 * verify the stored token. The view callbacks then refresh the token, log in again with stored
 * credentials, store a new home URL and reload the first page, or return to LoginActivity. Around
 * this it handles QR scanning, web page file choosers, WeChat API registration, tab badges and APK
 * download and install. onDestroy undoes the timer, EventBus and receiver registrations made in
 * initData.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxPermissionsTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.di.DaggerHomeComponent;
import com.belsario.newgsgt.contract.LoginView;
import com.belsario.newgsgt.web.WebFragment;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;
import com.belsario.newgsgt.mvp.model.entity.UpdateEvent;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;
import com.belsario.newgsgt.mvp.presenter.HomePresenter;
import com.belsario.newgsgt.mvp.ui.adapter.MainPagerAdapter;
import com.belsario.newgsgt.utils.NotificationUtils;
import com.belsario.newgsgt.utils.ReloadHomeInterface;
import com.belsario.newgsgt.utils.imp.BadgeUpdateCallback;
import com.belsario.newgsgt.utils.imp.JumpToServiceCallback;
import com.belsario.newgsgt.utils.imp.WebUpLoadHandler;
import com.belsario.newgsgt.utils.service.DownLoadAppService;
import com.belsario.newgsgt.utils.widget.UpdateDialog;

import devlight.io.library.ntb.NavigationTabBar;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeActivity extends BaseActivity<HomePresenter> implements LoginView, ReloadHomeInterface, WebFragment.FileChooserCallback, NavigationTabBar.OnTabBarSelectedIndexListener, View.OnClickListener, UpdateDialog.ClickCallBack, CancelAdapt, BadgeUpdateCallback, JumpToServiceCallback {

    /**
     * These views are injected by ButterKnife.bind in initData, so they are null until that call;
     * setupTabs and bindClickListeners run after it.
     */
    @BindView(R.id.home_pager)
    ViewPager mHomePager;
    @BindView(R.id.nav_bar)
    NavigationTabBar mTabBar;
    @BindView(R.id.iv_setting)
    ImageView mIvSetting;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.home_line)
    View mHomeLine;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private MainPagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;

    /**
     * setupTabs picks icons by tab position from these six-entry lists, so it supports at most six
     * navigation entries.
     */
    private ArrayList<Integer> unselectedIcons;
    private ArrayList<Integer> selectedIcons;
    /**
     * Index i here matches tab i and fragments index i; stays null when navigation is disabled.
     */
    private List<SchoolEntity.NavigationListBean> navigationList;
    private ArrayList<WebFragment> fragments;

    /**
     * Selected page, compared in onStartTabSelected to skip reselection and carried through the
     * instance-state bundle.
     */
    private int currentIndex = 0;
    /**
     * Defaults used by jumpToService; setupTabs overwrites them with the index of the tab named 服务
     * or 消息 when one exists.
     */
    private int serviceTabIndex = 2;
    private int messageTabIndex = 1;
    private SchoolEntity school;
    private String pushType;
    /**
     * When true, the upgrade dialog hides cancel and next-time, leaving only the confirm button.
     */
    private boolean forceReverify = false;
    /**
     * 110 × 60 × 1000 = 6,600,000 ms (110 minutes), with one-second ticks; only onFinish has an
     * effect.
     */
    private CountDownTimer tokenTimer = new TokenCheckTimer(this, 110 * 60 * 1000, 1000);
    RxPermissions rxPermissions;

    private String homeUrl;
    private String firstTabTitle;
    private IWXAPI wxApi;
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * Replaced by the school's isAppNavigation value in initView; stays true if the cache cannot
     * be parsed.
     */
    private boolean navigationEnabled = true;
    private long lastBackPressTime = 0;
    private UpdateDialog updateDialog;
    private String downloadUrl = "";
    private ZfVersionInfo versionInfo;

    // Re-verifies the stored token once the countdown runs out.
    private static class TokenCheckTimer extends CountDownTimer {
        /**
         * The activity is held weakly so a pending timer does not keep it reachable; onDestroy
         * cancels the timer, so onFinish fires only while the activity is alive.
         */
        private final WeakReference<HomeActivity> activityRef;

        public TokenCheckTimer(HomeActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            activityRef.get().reloginWithToken();
        }
    }

    /**
     * Re-checks the stored token on the presenter; the outcome comes back through the view
     * callbacks of this class.
     */
    private void reloginWithToken() {
        String accessToken = RxSPTool.getString(this, "accessToken");
        String mobileBt = RxSPTool.getString(this, "mobileBt");
        mPresenter.verifyToken(accessToken, mobileBt);
    }

    /**
     * Cancelling before starting restarts the full 110 minutes. initData, navigateToMain and
     * showLoginResult all call this, so each successful refresh or login pushes the next check
     * back. The null check covers calls after onDestroy has dropped the timer.
     */
    private void startTokenTimer() {
        if (tokenTimer != null) {
            tokenTimer.cancel();
            tokenTimer.start();
        }
    }

    @SuppressLint("CheckResult")
    private void requestDownloadPermission() {
        // RxPermissions emits a single true only when every requested permission is granted; only
        // then does the APK download service start.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startDownloadService();
                        } else {
                            RxToast.normal("请开启存储权限");
                        }
                    }
                });
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger fills mPresenter here; every presenter call in this class depends on this
        // injection.
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // A missing or malformed cache is only logged, leaving school unset and navigationEnabled
        // at its default.
        try {
            this.school = JSON.parseObject(RxSPTool.getString(this, "schoolCache"), SchoolEntity.class);
            this.navigationEnabled = this.school.isAppNavigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.homeUrl = RxSPTool.getString(this, "homeUrl");
        // Notification extra, checked again in each onResume.
        this.pushType = this.getIntent().getStringExtra("push_type");
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.login_toolbar)
                .init();
        // Layout id returned to the base class, which inflates it.
        return R.layout.activity_main;
    }

    // A second back press within two seconds closes the app.
    private void handleBackPress() {
        // Example: presses at 10,000 and 11,500 ms differ by 1,500 ms, which is not over 2,000, so
        // the activity finishes. Presses at 10,000 and 12,500 ms show the toast again and reset
        // the timestamp.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            RxToast.normal("再次点击退出APP");
            lastBackPressTime = currentTime;
        } else {
            this.finish();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Order matters. Requests tagged with the "login_url" domain are routed to the stored
        // loginUrl. The views must be bound before setupTabs and bindClickListeners touch them.
        // EventBus registration enables UpdateApk. The token timer starts last.
        this.registerWeChat();
        RetrofitUrlManager.getInstance().putDomain("login_url", RxSPTool.getString(this, "loginUrl"));
        this.fragmentManager = this.getSupportFragmentManager();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        this.setupTabs();
        this.bindClickListeners();
        this.startTokenTimer();
    }

    private void setupTabs() {
        if (this.navigationEnabled) {
            this.unselectedIcons = new ArrayList<>();
            this.selectedIcons = new ArrayList<>();
            // Positions 4 and 5 reuse the service and message icons, so a fifth or sixth tab gets
            // those images.
            this.selectedIcons.add(R.mipmap.home_home_selected);
            this.selectedIcons.add(R.mipmap.home_service_selected);
            this.selectedIcons.add(R.mipmap.home_message_selected);
            this.selectedIcons.add(R.mipmap.home_mine_selected);
            this.selectedIcons.add(R.mipmap.home_service_selected);
            this.selectedIcons.add(R.mipmap.home_message_selected);
            this.unselectedIcons.add(R.mipmap.home_home);
            this.unselectedIcons.add(R.mipmap.home_service);
            this.unselectedIcons.add(R.mipmap.home_message);
            this.unselectedIcons.add(R.mipmap.home_mine);
            this.unselectedIcons.add(R.mipmap.home_service);
            this.unselectedIcons.add(R.mipmap.home_message);
            this.navigationList = new ArrayList<>();
            this.fragments = new ArrayList<>();
            this.navigationList.addAll(this.school.getNavigationList());
            ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
            // Reading index 0 means an empty navigation list throws here; each fragment receives
            // this first title.
            this.firstTabTitle = this.navigationList.get(0).getName();

            for (int i = 0; i < this.navigationList.size(); ++i) {
                String initialUrl;
                // The first tab loads the stored homeUrl, which is the login URL built in
                // showLoginResult, instead of its own entry URL.
                if (i == 0) {
                    initialUrl = this.homeUrl;
                } else {
                    initialUrl = this.navigationList.get(i).getUrl();
                }

                WebFragment fragment = WebFragment.newInstance(initialUrl, this.navigationList.get(i).getName(), this.firstTabTitle);
                fragment.setFileChooser(this);
                fragment.setJumpToServiceCallback(this);
                // Titles are matched exactly; if several tabs share a title, the last one sets the
                // index.
                if(this.navigationList.get(i).getName().equals("消息"))
                {
                    fragment.setBadgeCallback(this);
                    this.messageTabIndex = i;
                }

                if(this.navigationList.get(i).getName().equals("服务"))
                {
                    this.serviceTabIndex = i;
                }

                models.add(new NavigationTabBar.Model.Builder(ContextCompat.getDrawable(this, this.unselectedIcons.get(i)), this.getResources().getColor(R.color.logo_red))
                        .title(this.navigationList.get(i).getName())
                        .selectedIcon(ContextCompat.getDrawable(this, this.selectedIcons.get(i)))
                        .build());
                this.fragments.add(fragment);
            }

            this.mTabBar.setModels(models);
            this.pagerAdapter = new MainPagerAdapter(this.fragmentManager, this.fragments);
            // A limit of tab count + 1 keeps every page alive, so web pages are not recreated when
            // switching tabs.
            this.mHomePager.setOffscreenPageLimit(models.size() + 1);
            this.mHomePager.setAdapter(this.pagerAdapter);
            this.mTabBar.setViewPager(this.mHomePager, this.currentIndex);
            this.mTvTitle.setText(this.navigationList.get(this.currentIndex).getName());
        } else {
            // Single-page mode: no tab bar, and no badge or jump-to-service callback is attached,
            // so those indexes keep their defaults.
            this.mTabBar.setVisibility(View.GONE);
            this.fragments = new ArrayList<>();
            this.firstTabTitle = this.school.getMainTitle();
            WebFragment fragment = WebFragment.newInstance(this.homeUrl, this.school.getMainTitle(), this.firstTabTitle);
            fragment.setFileChooser(this);
            this.fragments.add(fragment);
            this.pagerAdapter = new MainPagerAdapter(this.fragmentManager, this.fragments);
            this.mHomePager.setOffscreenPageLimit(2);
            this.mHomePager.setAdapter(this.pagerAdapter);
            this.mTvTitle.setText(this.school.getMainTitle());
        }

    }

    /**
     * Registers the app with the WeChat SDK and registers it again each time WeChat broadcasts its
     * refresh action. The receiver is kept in a field so onDestroy can unregister it.
     */
    private void registerWeChat() {
        this.wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        this.wxApi.registerApp("WECHAT_APP_ID");
        this.registerReceiver(this.wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HomeActivity.this.wxApi.registerApp("WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private void bindClickListeners() {
        this.mIvScan.setOnClickListener(this);
        this.mIvSetting.setOnClickListener(this);
        this.mTabBar.setOnTabBarSelectedIndexListener(this);
    }

    @Override
    public void onStartTabSelected(NavigationTabBar.Model model, int index) {
        this.mTvTitle.setText(this.navigationList.get(index).getName());
        if (this.currentIndex != index) {
            if (index == 0) {
                this.showScanButton();
            } else {
                this.hideScanButton();
            }

            if (index == this.navigationList.size() - 1) {
                this.showSettingButton();
            } else {
                this.hideSettingButton();
            }

            this.mHomePager.setCurrentItem(index);
            this.currentIndex = index;
        }

    }

    private void hideSettingButton() {
        this.mIvSetting.setVisibility(View.GONE);
    }

    private void hideScanButton() {
        this.mIvScan.setVisibility(View.GONE);
    }

    private void showSettingButton() {
        this.mIvSetting.setVisibility(View.VISIBLE);
    }

    private void showScanButton() {
        this.mIvScan.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEndTabSelected(NavigationTabBar.Model model, int index) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Subscriber
    public void UpdateApk(UpdateEvent event) {
        if (event.getFile() != null) {
            RxToast.normal("下载完成!");
            this.apkFile = event.getFile();
            RxSPTool.putBoolean(this, "hasUploadDevice", false);
            this.installApk(event.getFile());
        }

    }

    @Override
    public void hideLoading() {
        String clientId = RxSPTool.getString(this, "clientId");
        String deviceId = RxDeviceTool.getAndroidId(this);
        String deviceName = RxSPTool.getString(this, "userName");
        String password = RxSPTool.getString(this, "passWord");
        String baseUrl = RxSPTool.getString(this, "homeBaseUrl");
        mPresenter.login(deviceName, password, clientId, baseUrl, deviceId);
    }

    @Override
    public void showLoading() {
        RxLogTool.d("----", "HomeActivity验证token已过期，让webfragment重新加载已过期的地址，让webfragment去截取地址然后重新登陆");
        String deviceId = RxDeviceTool.getAndroidId(this);
        String deviceName = RxSPTool.getString(this, "userName");
        String password = RxSPTool.getString(this, "passWord");
        String clientId = RxSPTool.getString(this, "clientId");
        String baseUrl = RxSPTool.getString(this, "homeBaseUrl");
        mPresenter.login(deviceName, password, clientId, baseUrl, deviceId);
    }

    @Override
    public void jumpToService(int type) {
        mHomePager.post(new Runnable() {
            @Override
            public void run() {
                if (type == 0)
                    mHomePager.setCurrentItem(serviceTabIndex);
                else {
                    mHomePager.setCurrentItem(messageTabIndex);
                    fragments.get(messageTabIndex).setMessageType(type);
                }
            }
        });
    }


    @Override
    public void navigateToMain() {
        Log.d("----", "run: 刷新成功，重新计时");
        startTokenTimer();

    }

    @Override
    public void navigateToLogin() {
        RxLogTool.d("----", "HomeActivity验证token未过期");
        String accessToken = RxSPTool.getString(this, "accessToken");
        String mobileBt = RxSPTool.getString(this, "mobileBt");
        mPresenter.refreshToken(accessToken, mobileBt);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.webUploadHandler != null && requestCode == 4) {
            this.webUploadHandler.onResult(resultCode, data);
        }

        // On cancel or missing data, the page's callback gets null and is cleared, so the 1000
        // branch below returns at its null check instead of reading data.
        if ((resultCode != RESULT_OK || null == data) && this.fileChooserCallback != null && requestCode == 1000) {
            this.fileChooserCallback.onReceiveValue(null);
            this.fileChooserCallback = null;
        }

        if (requestCode == 1000) {
            if (null == this.fileChooserCallback) {
                return;
            }

            // Reached only with RESULT_OK and non-null data, because the block above cleared the
            // callback otherwise.
            Uri result = data.getData();
            this.fileChooserCallback.onReceiveValue(result);
            this.fileChooserCallback = null;
        } else if (requestCode == REQUEST_CODE_SCAN) {
            if (null != data && resultCode == RESULT_OK) {
                HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
                if (null != scanResult) {
                    String resultString = scanResult.originalValue;
                    RxLogTool.i(TAG, "扫描结果------>" + resultString);
                    // Only http and https results open a page; any other scanned text is ignored.
                    // A meeting sign-in link gets "&uid=" plus the stored user name appended,
                    // which assumes the link already carries a query string.
                    if (resultString.startsWith("http://") || resultString.startsWith("https://")) {
                        Bundle bundle = new Bundle();
                        if (resultString.contains("signInMeeting")) {
                            String newUrl = resultString + "&uid=" + RxSPTool.getString(this, "userName");
                            bundle.putString("web_url", newUrl);
                        } else {
                            bundle.putString("web_url", resultString);
                        }

                        RxActivityTool.skipActivity(this, CommonWebActivity.class, bundle);
                    }
                }
            }
        } else if (requestCode == 1002) {
            // 设置页返回时总是 RESULT_CANCELED, 以是否已允许安装为准
            if (getPackageManager().canRequestPackageInstalls()) {
                // Installs the file saved by UpdateApk once installs are allowed; if they are
                // still not allowed, nothing happens.
                if (apkFile != null) {
                    Uri apkUri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this) + ".fileProvider", apkFile);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    startActivity(install);
                    RxLogTool.i(TAG, "弹出安装应用界面");
                } else {
                    RxToast.normal("未获取到安装文件");
                    return;
                }
            }
        } else if (requestCode == 1003 && NotificationUtils.isNotificationEnabled(this)) {
             RxLogTool.i(TAG,"通知栏权限已打开");
             showUpgradeDialog(versionInfo.getCurrentVersion(), versionInfo.getContent());
        }
    }

    @Override
    public void onClick(View view) {
        // Scan asks for permissions and then opens the scanner; settings opens SettingActivity.
        switch (view.getId()) {
            case R.id.iv_scan:
                requestScanPermission();
                break;
            case R.id.iv_setting:
                RxActivityTool.skipActivity(this, SettingActivity.class);
        }

    }

    @SuppressLint("CheckResult")
    private void requestScanPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            ScanUtil.startScan(
                                    HomeActivity.this,
                                    REQUEST_CODE_SCAN,
                                    new HmsScanAnalyzerOptions.Creator().create());
                        } else {
                            RxToast.normal("请开启相应权限");
                        }
                    }
                });
    }


    private File apkFile;

    private void startDownloadService() {
        // The file name is the URL's last path segment, with ".apk" added when missing:
        // ".../app-release" becomes "app-release.apk", while ".../x.apk" stays unchanged.
        Intent serviceIntent = new Intent(this, DownLoadAppService.class);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", downloadUrl);
        bundle.putInt("download_id", 10);
        String apkName = Uri.parse(downloadUrl).getLastPathSegment();
        bundle.putString("download_file", apkName.endsWith(".apk") ? apkName : apkName + ".apk");
        serviceIntent.putExtras(bundle);
        startService(serviceIntent);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so onFinish cannot fire during teardown. The EventBus and
        // receiver registrations from initData are then undone.
        if (this.tokenTimer != null) {
            this.tokenTimer.cancel();
            this.tokenTimer = null;
        }

        EventBus.getDefault().unregister(this);
        unregisterReceiver(wxRefreshReceiver);
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

        if (unselectedIcons != null) {
            unselectedIcons.clear();
            unselectedIcons = null;
        }

        if (selectedIcons != null) {
            selectedIcons.clear();
            selectedIcons = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; handleBackPress decides between the toast and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the index saved under the same key in onSaveInstanceState, with 0 as the
        // fallback.
        this.currentIndex = savedInstanceState.getInt("currentIndex", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is re-checked on every resume with a network, on top of the timer; offline
        // resumes skip the check.
        if (RxNetTool.isNetworkAvailable(this)) {
            Log.d("----","onResume: 进入重新验证,此时的loginUrl--->"+RxSPTool.getString(this,"loginUrl"));
            String accessToken = RxSPTool.getString(this, "accessToken");
            String mobileBt = RxSPTool.getString(this, "mobileBt");
            mPresenter.verifyToken(accessToken, mobileBt);
        } else {
            Log.d("----","onResume: 没有重新验证" );
        }

        if (!TextUtils.isEmpty(this.pushType)) {
            if ("1".equals(this.pushType)) {
                String xxId = this.getIntent().getStringExtra("push_xxId");
                String title = this.getIntent().getStringExtra("push_web_title");
                String content = this.getIntent().getStringExtra("push_content");
                String url = this.getIntent().getStringExtra("push_url");
            } else if ("2".equals(this.pushType)) {
                String xxId = getIntent().getStringExtra("push_xxId");
                String title = getIntent().getStringExtra("push_web_title");
                String fileName = getIntent().getStringExtra("push_file_name");
                String fileType = getIntent().getStringExtra("push_file_type");
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentIndex", this.currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void reloadUrl() {
        if (this.fragments != null && this.fragments.size() > 0) {
            for (int i = 0; i < this.fragments.size(); ++i) {
                if (i == 0) {
                    String url = RxSPTool.getString(this, "homeUrl");
                    this.fragments.get(i).reloadUrl(url);
                }
            }
        }

    }

    @Override
    public void updateBadge(int badgeCount) {
        // After 500 ms BadgeUpdateRunnable staggers the tabs, so four tabs are updated at 500,
        // 600, 700 and 800 ms after this call.
        mTabBar.postDelayed(new BadgeUpdateRunnable(this, badgeCount), 500);

    }

    private void showUpgradeDialog(String version, String changelog) {
        // Returns while a dialog is already showing, so repeated triggers do not stack dialogs.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        View upgradeDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_upgrade, null, false);
        TextView title = upgradeDialogView.findViewById(R.id.tv_update_title);
        title.setText(String.format("%s升级提示", version));
        TextView content = upgradeDialogView.findViewById(R.id.tv_content);
        content.setText(String.format("%s%s", getResources().getString(R.string.auto_update), changelog));
        TextView tip = upgradeDialogView.findViewById(R.id.tv_tip);
        // Networks other than Wi-Fi and 4G keep the layout's default tip text.
        if (RxNetTool.isWifi(this)) {
            tip.setText(getString(R.string.download_wifi_tip));
        } else if (RxNetTool.is4G(this)) {
            tip.setText(getString(R.string.download_mobile_tip));
        }
        updateDialog = new UpdateDialog(this, R.style.Update_Dialog, false, upgradeDialogView);
        if (forceReverify) {
            upgradeDialogView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            upgradeDialogView.findViewById(R.id.btn_next_time).setVisibility(View.GONE);
            updateDialog.setOnclickListener(R.id.btn_sure, this);
        } else {
            updateDialog.setOnclickListener(R.id.btn_cancel, this);
            updateDialog.setOnclickListener(R.id.btn_next_time, this);
            updateDialog.setOnclickListener(R.id.btn_sure, this);
        }
        updateDialog.show();
    }

    @Override
    public void onClickDialogChild(int resId) {
        switch (resId) {
            case R.id.btn_cancel:
                updateDialog.dismiss();
                break;
            case R.id.btn_next_time:
                RxLogTool.d("下次更新");
                updateDialog.dismiss();
                break;
            case R.id.btn_sure:
                requestDownloadPermission();
                updateDialog.dismiss();
        }

    }

    private void installApk(File apkFile) {
        // Android N and later get a content URI from the "<package>.fileProvider" authority with
        // read and write grants, because file URIs cannot be passed to other apps there. Android O
        // and later also need the unknown-sources permission; without it the settings page opens
        // under 1002 and onActivityResult finishes the install. Older versions use the file URI
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!this.getPackageManager().canRequestPackageInstalls()) {
                    Uri packageURI = Uri.parse("package:" + this.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    this.startActivityForResult(intent, 1002);
                } else {
                    Uri apkUri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this) + ".fileProvider", apkFile);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    this.startActivity(install);
                    RxLogTool.i(TAG, "弹出安装应用界面");
                }
            } else {
                Uri apkUri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this) + ".fileProvider", apkFile);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                this.startActivity(install);
            }
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(install);
        }

    }

    @Override
    public void showLoginResult(String accessToken, String mobileBt) {
        if (this.fragments != null && this.fragments.size() > 0) {
            this.fragments.get(0).loginCaught = false;
        }

        RxSPTool.putString(this, "homeUrl", RxSPTool.getString(this, "loginUrl") + "/login?service=" + RxSPTool.getString(this, "homeBaseUrl") + "&access_token=" + accessToken + "&mobileBT=" + mobileBt);
        RxSPTool.putString(this, "accessToken", accessToken);
        RxSPTool.putString(this, "mobileBt", mobileBt);
        this.reloadUrl();
        startTokenTimer();
    }

    @Override
    public void showLoginError(Throwable e) {
        // Clears the hasLogin flag and replaces all activities with LoginActivity.
        Log.d("----","run: 登录失败，跳登录页"+e.getMessage());
        RxSPTool.putBoolean(this, "hasLogin", false);
        RxActivityTool.skipActivityAndFinishAll(this, LoginActivity.class);
    }

    @Override
    public void openLegacyFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (this.fileChooserCallback != null) {
            this.fileChooserCallback.onReceiveValue(null);
        }

        RxPermissionsTool.with(this.getActivity()).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).initPermission();
        this.fileChooserCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 1000);
    }

    @SuppressLint("CheckResult")
    @Override
    public void showFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // After storage and camera are granted, one lazily created WebUpLoadHandler is reused for
        // every request; onActivityResult forwards request code 4 to it.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (HomeActivity.this.webUploadHandler == null) {
                                HomeActivity.this.webUploadHandler = new WebUpLoadHandler(HomeActivity.this);
                            }

                            HomeActivity.this.webUploadHandler.openFileChooser(filePathCallback, fileChooserParams);
                            return;
                        }
                        RxToast.normal("请开启相应权限");
                    }
                });
    }

    /**
     * Holds at most one pending single-file callback; it is cleared after each delivery in
     * onActivityResult.
     */
    private ValueCallback<Uri> fileChooserCallback;
    private WebUpLoadHandler webUploadHandler;
    /**
     * Distinguishes scanner results in onActivityResult from the fixed codes 4, 1000, 1002 and
     * 1003.
     */
    private static final int REQUEST_CODE_SCAN = 330;

}
