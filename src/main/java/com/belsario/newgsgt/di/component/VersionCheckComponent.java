package com.belsario.newgsgt.di.component;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.VersionView;
import com.belsario.newgsgt.mvp.ui.activity.VersionCheckActivity;

/**
 * 检查新版本页的注入
 */
public interface VersionCheckComponent {

  void inject(VersionCheckActivity activity);

  interface Builder {
    Builder appComponent(AppComponent appComponent);

    Builder view(VersionView view);

    VersionCheckComponent build();
  }
}
