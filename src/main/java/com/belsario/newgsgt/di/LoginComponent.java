/*
 * Contract for wiring the login screen, implemented by DaggerLoginComponent.
 */
package com.belsario.newgsgt.di;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.GeTuiLoginView;
import com.belsario.newgsgt.mvp.ui.activity.LoginActivity;

/**
 * 登录页的注入
 */
public interface LoginComponent {

  void inject(LoginActivity activity);

  /**
   * Both setters must be called before build, which passes their values on unchecked.
   */
  interface Builder {
    Builder appComponent(AppComponent appComponent);

    Builder view(GeTuiLoginView view);

    LoginComponent build();
  }
}
