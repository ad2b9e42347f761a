/*
 * Settings screen. onCreate makes the toolbar's back arrow close the screen and routes four rows
 * to the shared onClick. onClick opens the privacy, third-party list or version check screen, or
 * logs out through DealLogoutUtil.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.vondear.rxtool.RxActivityTool;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.utils.DealLogoutUtil;

/**
 * 设置：隐私设置、第三方共享个人信息清单、版本检查和退出登录
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((Toolbar) findViewById(R.id.setting_toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All four rows use the activity as their listener, so a new row needs a listener here and
        // a matching case in onClick.
        findViewById(R.id.tv_privacy_setting).setOnClickListener(this);
        findViewById(R.id.tv_third_party_list).setOnClickListener(this);
        findViewById(R.id.tv_version_check).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy_setting:
                RxActivityTool.skipActivity(this, PrivacySettingActivity.class);
                break;
            case R.id.tv_third_party_list:
                RxActivityTool.skipActivity(this, TableLayoutActivity.class);
                break;
            case R.id.tv_version_check:
                RxActivityTool.skipActivity(this, VersionCheckActivity.class);
                break;
            case R.id.btn_logout:
                // The value 1 goes to DealLogoutUtil unchanged; its meaning is decided there.
                DealLogoutUtil.logout(this, 1);
                break;
            // Clicks from any other view id are ignored.
            default:
                break;
        }
    }
}
