/*
 * Looks up the toolbar, version list and refresh layout of a VersionIntroduceActivity by id within
 * the given root view and assigns them to its fields; unbind clears them again.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsario.newgsgt.R;

public class VersionIntroduceActivity_ViewBinding implements Unbinder {
  private VersionIntroduceActivity target;

  @UiThread
  public VersionIntroduceActivity_ViewBinding(VersionIntroduceActivity target, View source) {
    this.target = target;

    target.mVersionIntroduceToolbar = Utils.findRequiredViewAsType(source, R.id.version_introduce_toolbar, "field 'mVersionIntroduceToolbar'", Toolbar.class);
    target.mRvVersionList = Utils.findRequiredViewAsType(source, R.id.rv_version_list, "field 'mRvVersionList'", RecyclerView.class);
    // A missing id or a different view type throws, naming the field, so layout and field types
    // must agree.
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionIntroduceActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionIntroduceToolbar = null;
    target.mRvVersionList = null;
    target.mSmartRefresh = null;
  }
}
