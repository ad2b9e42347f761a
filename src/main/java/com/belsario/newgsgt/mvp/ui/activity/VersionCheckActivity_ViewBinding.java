/*
 * Looks up each required view of a VersionCheckActivity by id within the given root view and
 * assigns it to the matching field; unbind clears those fields again.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newgsgt.R;

public class VersionCheckActivity_ViewBinding implements Unbinder {
  private VersionCheckActivity target;

  @UiThread
  public VersionCheckActivity_ViewBinding(VersionCheckActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type, so layout ids and field types must agree.
    target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'mSettingToolbar'", Toolbar.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appName, "field 'mTvAppName'", TextView.class);
    target.mTvVersionId = Utils.findRequiredViewAsType(source, R.id.tv_version_id, "field 'mTvVersionId'", TextView.class);
    target.mRlFunctionIntroduction = Utils.findRequiredViewAsType(source, R.id.rl_function_introduction, "field 'mRlFunctionIntroduction'", RelativeLayout.class);
    target.mRlCheckNewVersion = Utils.findRequiredViewAsType(source, R.id.rl_check_new_version, "field 'mRlCheckNewVersion'", RelativeLayout.class);
    target.mIvApp = Utils.findRequiredViewAsType(source, R.id.iv_app, "field 'mIvApp'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionCheckActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.mSettingToolbar = null;
    target.mTvAppName = null;
    target.mTvVersionId = null;
    target.mRlFunctionIntroduction = null;
    target.mRlCheckNewVersion = null;
    target.mIvApp = null;
  }
}
