/*
 * Shows whether the app holds each of several privacy-related permissions, and sends the user to
 * the system's settings page for this app when any row is tapped. initView styles the status bar
 * and supplies the layout id. initData reads each permission state once, writes an enabled or
 * disabled label into the matching state view, and wires the toolbar back arrow and all eight
 * rows. The bound row and label fields are paired by their number suffix.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.utils.NotificationUtils;

/**
 * Description:应用管理
 */
public class PrivacySettingActivity extends BaseActivity {

    /**
     * Rows 1 to 8 of the settings list; each one opens the same system settings page through
     * openAppSettings.
     */
    @BindView(R.id.rl_1)
    RelativeLayout rl1;

    @BindView(R.id.rl_2)
    RelativeLayout rl2;

    @BindView(R.id.rl_3)
    RelativeLayout rl3;

    @BindView(R.id.rl_4)
    RelativeLayout rl4;

    @BindView(R.id.rl_5)
    RelativeLayout rl5;

    @BindView(R.id.rl_6)
    RelativeLayout rl6;

    @BindView(R.id.rl_7)
    RelativeLayout rl7;

    @BindView(R.id.rl_8)
    RelativeLayout rl8;

    /**
     * State labels paired with the rows by number; initData writes into labels 1, 2, 3, 4, 6 and
     * 8.
     */
    @BindView(R.id.tv_state_1)
    TextView tv_state1;

    @BindView(R.id.tv_state_2)
    TextView tv_state2;

    @BindView(R.id.tv_state_3)
    TextView tv_state3;

    @BindView(R.id.tv_state_4)
    TextView tv_state4;

    @BindView(R.id.tv_state_5)
    TextView tv_state5;

    @BindView(R.id.tv_state_6)
    TextView tv_state6;

    @BindView(R.id.tv_state_7)
    TextView tv_state7;

    @BindView(R.id.tv_state_8)
    TextView tv_state8;

    /**
     * Its navigation icon closes the screen.
     */
    @BindView(R.id.setting_toolbar)
    Toolbar mSettingToolbar;

    /**
     * Left empty, so nothing is injected into this screen through the app's dependency component.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    /**
     * canRequestPackageInstalls only exists from API 26; before Android O row 8 shows the device's
     * unknown-sources setting instead.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Any result other than PERMISSION_GRANTED shows the disabled label, so a permission that
        // was never requested reads the same as one the user denied.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            tv_state1.setText("未开启");
        } else {
            tv_state1.setText("已开启");
        }

        // Only the coarse location permission is checked, so granting fine location alone still
        // shows this row as disabled.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            tv_state2.setText("未开启");
        } else {
            tv_state2.setText("已开启");
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            tv_state3.setText("未开启");
        } else {
            tv_state3.setText("已开启");
        }
        // The microphone state goes to label 6, not label 5.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            tv_state6.setText("未开启");
        } else {
            tv_state6.setText("已开启");
        }
        // Notification state comes from NotificationUtils, because it is a system switch rather
        // than a runtime permission that checkSelfPermission can read.
        if (!NotificationUtils.isNotificationEnabled(this)){
            tv_state4.setText("未开启");
        } else {
            tv_state4.setText("已开启");
        }
        // The secure setting is read with a default of 0, so a missing value counts as not
        // allowed; only the value 1 shows the enabled label.
        boolean hasInstallPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? getPackageManager().canRequestPackageInstalls()
                : Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
        if (!hasInstallPermission){
            tv_state8.setText("未开启");
        } else{
            tv_state8.setText("已开启");
        }


        mSettingToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every row goes to the same system page, because the user changes these permissions there
        // rather than through an in-app toggle.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });

        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });

        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });

        rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });

        rl6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });

        rl7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });

        rl8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });
    }

    /**
     * Builds an intent for the system's app-details screen for this package only.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        //下面这种方案是直接跳转到当前应用的设置界面。
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Produces a URI of the form package:<this app's package name>, which selects this app's
        // entry rather than the general app list.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 1003 comes back to onActivityResult when the user returns from the settings
        // screen.
        startActivityForResult(intent, 1003);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Sets the status bar to the primary colour with dark icons, and fitsSystemWindows pads
        // the content so it starts below the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.5F)
                .fitsSystemWindows(true)
                .init();
        return R.layout.activity_setting_pri;
    }

}
