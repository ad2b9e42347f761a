/*
 * Contract for wiring the splash screen, implemented by DaggerSplashComponent.
 */
package com.belsario.newgsgt.di;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.SchoolDetailView;
import com.belsario.newgsgt.mvp.ui.activity.SplashActivity;

/**
 * 启动页的注入
 */
public interface SplashComponent {

  void inject(SplashActivity activity);

  /**
   * Set appComponent and view, then build; the implementation rejects null in each setter.
   */
  interface Builder {
    Builder appComponent(AppComponent appComponent);

    Builder view(SchoolDetailView view);

    SplashComponent build();
  }
}
