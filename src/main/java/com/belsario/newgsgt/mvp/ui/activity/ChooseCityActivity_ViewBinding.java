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

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;
    target.mToolbar = Utils.findRequiredViewAsType(source, 2131296837, "field \'mToolbar\'", Toolbar.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, 2131296559, "field \'mIvSearch\'", ImageView.class);
    target.mIvDeleteSearch = Utils.findRequiredViewAsType(source, 2131296535, "field \'mIvDeleteSearch\'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, 2131296421, "field \'mEtSearch\'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, 2131296720, "field \'mRv\'", RecyclerView.class);
    target.mChooseSchoolRefresh = Utils.findRequiredViewAsType(source, 2131296369, "field \'mChooseSchoolRefresh\'", SmartRefreshLayout.class);
  }

  /**
   * A second unbind throws. After unbind every bound view field on the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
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
