package com.belsario.newgsgt.di.component;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.LoginView;
import com.belsario.newgsgt.mvp.ui.activity.HomeActivity;

/**
 * 首页的注入
 */
public interface HomeComponent {

  void inject(HomeActivity activity);

  interface Builder {
    Builder appComponent(AppComponent appComponent);

    Builder view(LoginView view);

    HomeComponent build();
  }
}
