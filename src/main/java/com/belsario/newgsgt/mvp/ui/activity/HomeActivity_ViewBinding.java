/*
 * Connects the home screen's views (pager, tab bar, setting and scan icons, title, divider and
 * toolbar) to fields of HomeActivity, and releases them again. The constructor looks each one up
 * in source by id. unbind sets the same fields back to null and refuses to run twice.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newgsgt.R;

import devlight.io.library.ntb.NavigationTabBar;

/**
 * Binds the seven fields of HomeActivity. A missing id, or a view of the wrong type, throws an
 * exception naming the field.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind; its null state is what the check in
     * unbind tests.
     */
    private HomeActivity target;

    /**
     * Main-thread only, since it reads views. Lookups run in field order and stop at the first
     * failure, leaving the earlier fields assigned.
     */
    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.mHomePager = Utils.findRequiredViewAsType(source, R.id.home_pager, "field 'mHomePager'", ViewPager.class);
        target.mTabBar = Utils.findRequiredViewAsType(source, R.id.nav_bar, "field 'mTabBar'", NavigationTabBar.class);
        target.mIvSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
        // Found as a plain View with no type check, so any view type at that id is accepted.
        target.mHomeLine = Utils.findRequiredView(source, R.id.home_line, "field 'mHomeLine'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // A repeated unbind throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These lines mirror the constructor's assignments one for one; keep the two lists in step
        // when adding a view.
        target.mHomePager = null;
        target.mTabBar = null;
        target.mIvSetting = null;
        target.mTvTitle = null;
        target.mIvScan = null;
        target.mHomeLine = null;
        target.mToolbar = null;
    }
}
