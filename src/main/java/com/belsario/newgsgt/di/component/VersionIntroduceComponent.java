package com.belsario.newgsgt.di.component;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.VersionListView;
import com.belsario.newgsgt.mvp.ui.activity.VersionIntroduceActivity;

/**
 * 版本介绍页的注入
 */
public interface VersionIntroduceComponent {

  void inject(VersionIntroduceActivity activity);

  interface Builder {
    Builder appComponent(AppComponent appComponent);

    Builder view(VersionListView view);

    VersionIntroduceComponent build();
  }
}
