/*
 * Shows the saved school's name and logo with the installed app version, and on request checks the
 * server for a newer release and walks the user through updating. Control runs from
 * checkNewVersion to the presenter, then to showVersion, which compares version strings, then to
 * checkNotificationPermission (possibly via a settings round trip with request code 1003),
 * showUpdateDialog, requestStoragePermission and startDownload, which starts DownLoadAppService.
 * The finished file arrives later as an UpdateEvent through EventBus, which is why the activity
 * registers in initData and unregisters in onDestroy. installApk may first detour through the
 * unknown-sources settings (request code 1002), and the versionInfo and apkFile fields carry state
 * across these asynchronous steps.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxLogTool;
import com.vondear.rxtool.RxNetTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.dialog.RxDialogLoading;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.contract.VersionView;
import com.belsario.newgsgt.di.DaggerVersionCheckComponent;
import com.belsario.newgsgt.mvp.model.entity.UpdateEvent;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;
import com.belsario.newgsgt.mvp.presenter.VersionCheckPresenter;
import com.belsario.newgsgt.utils.AppUtils;
import com.belsario.newgsgt.utils.NotificationUtils;
import com.belsario.newgsgt.utils.service.DownLoadAppService;
import com.belsario.newgsgt.utils.widget.UpdateDialog;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Desc : 版本检查
 */
public class VersionCheckActivity extends BaseActivity<VersionCheckPresenter> implements View.OnClickListener,
        VersionView, UpdateDialog.ClickCallBack {


    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;
    @BindView(R.id.tv_appName)
    TextView mTvAppName;
    @BindView(R.id.tv_version_id)
    TextView mTvVersionId;
    @BindView(R.id.rl_function_introduction)
    RelativeLayout mRlFunctionIntroduction;
    @BindView(R.id.rl_check_new_version)
    RelativeLayout mRlCheckNewVersion;
    @BindView(R.id.iv_app)
    ImageView mIvApp;
    /**
     * Newer release remembered by showVersion; the settings return path and startDownload read its
     * version, content and download URL, so they rely on it having been set first.
     */
    private ZfVersionInfo versionInfo;
    /**
     * Last update dialog built; showUpdateDialog checks it so a second dialog is never stacked on
     * one that is still showing.
     */
    private UpdateDialog updateDialog;
    /**
     * File from the most recent UpdateEvent, kept so onActivityResult can still launch the
     * installer after the user returns from granting install permission.
     */
    private File apkFile;
    /**
     * Replaced on every showLoading call; hideLoading cancels whichever instance was created last
     * and expects showLoading to have run before it.
     */
    private RxDialogLoading loadingDialog;
    /**
     * Read from shared preferences in initData; an empty value makes checkNewVersion do nothing.
     */
    private String schoolId;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view, which supplies the
        // mPresenter that checkNewVersion calls.
        DaggerVersionCheckComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        // Colors the status bar with dark icons and keeps content below it, then returns this
        // screen's layout resource.
        ImmersionBar.with(this)
                .statusBarColor(R.color.defaultColor)
                .statusBarDarkFont(true, 0.5f)
                .fitsSystemWindows(true)
                .init();
        return R.layout.activity_version_check;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without this registration UpdateApk would never receive the download-finished event.
        EventBus.getDefault().register(this);
        bindClickListeners();

        mSettingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionCheckActivity.this.finishPage();
            }
        });
        //获取学校信息
        String schoolName = RxSPTool.getString(this, "schoolName");
        String schoolPic = RxSPTool.getString(this, "schoolPic");
        schoolId = RxSPTool.getString(this, "schoolId");
        // An empty or missing school name shows a placeholder text instead.
        mTvAppName.setText(TextUtils.isEmpty(schoolName)?"暂无数据":schoolName);

        // The same app icon serves as placeholder and error image, so an empty or failing logo URL
        // still shows an icon.
        Glide.with(this).load(schoolPic).apply(new RequestOptions().placeholder(R.mipmap.app_new).error(R.mipmap.app_new).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(mIvApp);
        mTvVersionId.setText(String.format("%s", RxAppTool.getAppVersionName(this)));
    }

    @Override
    public void showLoading() {
        // A new dialog is created each time instead of reusing the previous one.
        loadingDialog = new RxDialogLoading(this);
        loadingDialog.setLoadingText("正在检查新版本...");
        loadingDialog.show();
    }

    @Override
    public void showVersion(ZfVersionInfo versionInfo) {
        // A null result ends the check with no message at all.
        if (versionInfo != null) {
            String currentVersion = RxAppTool.getAppVersionName(this);
            // An exact string match is reported as up to date without a numeric comparison.
            if (currentVersion.equals(versionInfo.getCurrentVersion())) {
                showMessage("当前已是最新版本");
            } else {
                // Every 'V' is removed from both strings before comparing, so 'V1.2.0' against
                // 'V1.3.0' compares '1.2.0' with '1.3.0'; only a result of -1 starts the update
                // flow, and any other result logs the server version and reports up to date.
                if (AppUtils.compareVersion(currentVersion.replace("V", ""), versionInfo.getCurrentVersion().replace("V", "")) == -1) {
                    //更新版本
                    this.versionInfo = versionInfo;
                    // Stored before the permission check because the settings round trip returns
                    // through onActivityResult, which reads it.
                    checkNotificationPermission(versionInfo);
                } else {
                    RxLogTool.i(TAG, "当前服务器版本---->" + versionInfo.getCurrentVersion());
                    showMessage("当前已是最新版本");
                }
            }
        }

    }

    /**
     * 检查是否开启通知栏权限
     */
    private void checkNotificationPermission(final ZfVersionInfo versionInfo) {
        // When notifications are off the user is first offered the settings screen; when they are
        // on, the update dialog appears directly.
        boolean notificationEnabled = NotificationUtils.isNotificationEnabled(this);
        if (!notificationEnabled) {
            final RxDialogSureCancel tipDialog = new RxDialogSureCancel(this);
            tipDialog.setTitle("提示");
            tipDialog.setContent("应用更新通知栏显示需要开启通知栏权限,是否去打开");
            tipDialog.getSureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before leaving for settings so it is not still showing
                    // on return.
                    tipDialog.cancel();
                    try {
                        Intent localIntent = new Intent();
                        // Each Android level exposes per-app notification settings differently, so
                        // the intent is built per API level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //android8.0引导
                            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                            localIntent.putExtra(Notification.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            //android5.0-7.0
                            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            localIntent.putExtra("app_package", getPackageName());
                            localIntent.putExtra("app_uid", getApplicationInfo().uid);
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            localIntent.setData(Uri.parse("package:" + getPackageName()));
                        } else {
                            //4.4以下没有直接的设置方式
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            }
                        }
                        // Request code 1003 brings control back to onActivityResult, which
                        // rechecks notifications before showing the update dialog.
                        startActivityForResult(localIntent, 1003);
                    } catch (Exception e) {
                        // Any failure to open the chosen screen falls back to the app details page
                        // with the same request code, so the return path stays the same.
                        e.printStackTrace();
                        //没找到相关界面就用原始方式
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 1003);
                    }
                }
            });
            tipDialog.getCancelView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining ends the flow here; no update dialog is shown.
                    tipDialog.cancel();
                }
            });
            tipDialog.show();
        } else {
            showUpdateDialog(versionInfo.getCurrentVersion(), versionInfo.getContent());
        }

    }

    public void finishPage() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置页返回时总是 RESULT_CANCELED, 以是否已允许安装为准
        if (requestCode == 1002 && getPackageManager().canRequestPackageInstalls() && apkFile != null) {
            // The downloaded file is exposed through the FileProvider authority so the installer
            // can read it.
            Uri mUri = FileProvider.getUriForFile(this, "com.belsario.newgsgt.fileProvider", apkFile);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            install.setDataAndType(mUri, "application/vnd.android.package-archive");
            startActivity(install);
            RxLogTool.i(TAG, "弹出安装应用界面");
        } else if (requestCode == 1002 && getPackageManager().canRequestPackageInstalls()) {
            RxToast.info("未获取到安装文件");
        } else if (requestCode == 1003) {
            // The update dialog follows only if the user actually enabled notifications; otherwise
            // the flow ends silently.
            if (NotificationUtils.isNotificationEnabled(this)) {
                RxLogTool.i(TAG, "通知栏权限已打开");
                showUpdateDialog(versionInfo.getCurrentVersion(), versionInfo.getContent());
            }
        }
    }

    @Override
    public void hideLoading() {
        // Cancels the dialog created by the last showLoading call.
        loadingDialog.cancel();
    }

    @Override
    public void showMessage(String message) {
        RxToast.info(message);
    }

    @Override
    public void showVersionMessage(String message) {
        RxToast.normal(message);
    }

    private void showUpdateDialog(String version, String content) {
        // Prevents a second dialog while one is still visible, e.g. when the settings return path
        // and a repeated check both reach here.
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        // Inflated without a parent because the dialog supplies its own window.
        View view = LayoutInflater.from(this).
                inflate(R.layout.dialog_update, null, false);
        ((TextView) view.findViewById(R.id.title)).setText(String.format("%s升级提示", version));
        ((TextView) view.findViewById(R.id.message)).setText(String.format("%s%s", getResources().getString(R.string.new_version), content));

        TextView confirm = view.findViewById(R.id.tv_wifi_tip);

        // Wi-Fi and 4G each get their own confirm text; on any other network the layout's default
        // text stays.
        if (RxNetTool.isWifi(this)) {
            confirm.setText(getString(R.string.update_confirm_title_wife));
        } else if (RxNetTool.is4G(this)) {
            confirm.setText(getString(R.string.update_confirm_title_red));
        }


        updateDialog = new UpdateDialog(this, R.style.DialogTheme, false, view);
        // All three buttons report back through onClickDialogChild, with this activity as the
        // callback.
        updateDialog.setOnclickListener(R.id.close, this);
        updateDialog.setOnclickListener(R.id.cancel, this);
        updateDialog.setOnclickListener(R.id.confirm, this);
        updateDialog.show();
    }


    /**
     * The returned Disposable is not kept, hence the lint suppression; RxPermissions emits a
     * single true only when every requested permission is granted.
     */
    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startDownload();
                        } else {
                            RxToast.info("请开启存储权限");
                        }
                    }
                });
    }

    private void checkNewVersion() {
        // With no saved school, tapping the check row does nothing.
        if (!TextUtils.isEmpty(schoolId)){
            mPresenter.checkVersion(schoolId);
        }
    }

    private void startDownload() {
        // Reads the URL remembered in versionInfo, so this must only run after showVersion has
        // found a newer release.
        String downLoadUrl = versionInfo.getDownLoadUrl();
        // The last path segment becomes the file name, with '.apk' appended if missing:
        // '.../app-release' gives 'app-release.apk', while '.../update.apk' stays unchanged.
        String fileName = Uri.parse(downLoadUrl).getLastPathSegment();
        Intent intent = new Intent(this, DownLoadAppService.class);
        Bundle bundle = new Bundle();
        bundle.putString("download_url", downLoadUrl);
        bundle.putInt("download_id", 10);
        bundle.putString("download_file", fileName.endsWith(".apk") ? fileName : fileName + ".apk");
        intent.putExtras(bundle);
        // The service performs the download; completion comes back through the UpdateApk
        // subscriber rather than as a result here.
        startService(intent);
    }

    private void bindClickListeners() {
        mRlFunctionIntroduction.setOnClickListener(this);
        mRlCheckNewVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_function_introduction:
                //功能介绍
                RxActivityTool.skipActivity(this, VersionIntroduceActivity.class);
                break;
            case R.id.rl_check_new_version:
                //检测新版本
                checkNewVersion();
                break;
            default:
                break;
        }
    }


    /**
     * Called through EventBus when an UpdateEvent is posted; an event without a file is ignored.
     */
    @Subscriber
    public void UpdateApk(UpdateEvent event) {
        if (event.getFile() != null) {
            RxToast.info("下载完成!");
            //更新
            this.apkFile = event.getFile();
            installApk(event.getFile());
        }
    }

    private void installApk(File file) {
        // Three paths by API level: from N the file is shared through the '<package>.fileProvider'
        // authority, from O the unknown-sources permission is needed as well, and older devices
        // use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                // Without permission the user is sent to the unknown-sources settings with request
                // code 1002, and onActivityResult resumes the install using apkFile.
                if (!hasInstallPermission) {
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    startActivityForResult(intent, 1002);
                } else {
                    Uri mUri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this) + ".fileProvider", file);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    install.setDataAndType(mUri, "application/vnd.android.package-archive");
                    startActivity(install);

                    RxLogTool.i(TAG, "弹出安装应用界面");
                }
            } else {
                Uri mUri = FileProvider.getUriForFile(this, RxAppTool.getAppPackageName(this) + ".fileProvider", file);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                install.setDataAndType(mUri, "application/vnd.android.package-archive");
                startActivity(install);

            }
        } else {
            // Before N a plain file URI can be passed to the installer without a FileProvider.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }


    @Override
    public void onClickDialogChild(int viewId) {
        // Close and cancel only dismiss; confirm starts the permission request, which leads to the
        // download, before dismissing.
        switch (viewId) {
            case R.id.close:
                updateDialog.dismiss();
                break;
            case R.id.confirm:
                requestStoragePermission();
                updateDialog.dismiss();
                break;
            case R.id.cancel:
                RxLogTool.d("下次更新");
                updateDialog.dismiss();
                break;
            default:
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData, so the destroyed activity gets no further
        // update events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
