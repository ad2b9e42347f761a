/*
 * ButterKnife binding for PrivacySettingActivity. The constructor looks up every annotated view in
 * the source view and assigns it to the activity's fields. It fails immediately if an id is
 * missing or a view has the wrong class. unbind drops the activity and nulls every field, and it
 * may run only once per binding.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsario.newgsgt.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards, which marks the binding as cleared.
   */
  private PrivacySettingActivity target;

  @UiThread
  public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
    this.target = target;

    // If the id is absent or the view is not a Toolbar, the quoted field description goes into the
    // thrown exception's message, naming the field that failed.
    target.mSettingToolbar = Utils.findRequiredViewAsType(source, R.id.setting_toolbar, "field 'mSettingToolbar'", Toolbar.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl4'", RelativeLayout.class);
    target.rl5 = Utils.findRequiredViewAsType(source, R.id.rl_5, "field 'rl5'", RelativeLayout.class);
    target.rl6 = Utils.findRequiredViewAsType(source, R.id.rl_6, "field 'rl6'", RelativeLayout.class);
    target.rl7 = Utils.findRequiredViewAsType(source, R.id.rl_7, "field 'rl7'", RelativeLayout.class);
    target.rl8 = Utils.findRequiredViewAsType(source, R.id.rl_8, "field 'rl8'", RelativeLayout.class);
    target.tv_state1 = Utils.findRequiredViewAsType(source, R.id.tv_state_1, "field 'tv_state1'", TextView.class);
    target.tv_state2 = Utils.findRequiredViewAsType(source, R.id.tv_state_2, "field 'tv_state2'", TextView.class);
    target.tv_state3 = Utils.findRequiredViewAsType(source, R.id.tv_state_3, "field 'tv_state3'", TextView.class);
    target.tv_state4 = Utils.findRequiredViewAsType(source, R.id.tv_state_4, "field 'tv_state4'", TextView.class);
    target.tv_state5 = Utils.findRequiredViewAsType(source, R.id.tv_state_5, "field 'tv_state5'", TextView.class);
    target.tv_state6 = Utils.findRequiredViewAsType(source, R.id.tv_state_6, "field 'tv_state6'", TextView.class);
    target.tv_state7 = Utils.findRequiredViewAsType(source, R.id.tv_state_7, "field 'tv_state7'", TextView.class);
    target.tv_state8 = Utils.findRequiredViewAsType(source, R.id.tv_state_8, "field 'tv_state8'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer keeps the activity reachable.
    this.target = null;

    // Nulling each field stops the activity from holding detached views after unbind.
    target.mSettingToolbar = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.rl5 = null;
    target.rl6 = null;
    target.rl7 = null;
    target.rl8 = null;
    target.tv_state1 = null;
    target.tv_state2 = null;
    target.tv_state3 = null;
    target.tv_state4 = null;
    target.tv_state5 = null;
    target.tv_state6 = null;
    target.tv_state7 = null;
    target.tv_state8 = null;
  }
}
