/*
 * Connects ChooseCityActivity's six @BindView fields to their views. The constructor looks each id
 * up in the source view and assigns it to the matching field, and unbind clears them again. Each
 * lookup names its field in the message for the error raised when a view is missing or has another
 * type.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsario.newgsgt.R;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
    target.mIvDeleteSearch = Utils.findRequiredViewAsType(source, R.id.iv_delete_search, "field 'mIvDeleteSearch'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mChooseSchoolRefresh = Utils.findRequiredViewAsType(source, R.id.choose_school_refresh, "field 'mChooseSchoolRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // target is dropped first, then each field is set to null so the activity no longer holds
      // its views.
      this.target = null;
      target.mToolbar = null;
      target.mIvSearch = null;
      target.mIvDeleteSearch = null;
      target.mEtSearch = null;
      target.mRv = null;
      target.mChooseSchoolRefresh = null;
    }
  }
}
