package com.belsario.newgsgt.di;

import com.jess.arms.a.a.a_2;
import com.belsario.newgsgt.contract.SchoolDetailView;
import com.belsario.newgsgt.mvp.ui.activity.SplashActivity;

/**
 * 启动页的注入
 */
public interface SplashComponent {

  void inject(SplashActivity activity);

  interface Builder {
    Builder appComponent(a_2 appComponent);

    Builder view(SchoolDetailView view);

    SplashComponent build();
  }
}
