/*
 * Implements HomeComponent for the home screen. The builder keeps the AppComponent and the
 * LoginView. inject creates a LoginModelImpl over the shared Retrofit, passes it with the view to
 * a new HomePresenter, and fills the activity's RxPermissions from a supplier of that view. The
 * Builder class is private, so builder() is the only way to obtain one.
 */
package com.belsario.newgsgt.di;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.LoginView;
import com.belsario.newgsgt.di.component.HomeComponent;
import com.belsario.newgsgt.mvp.model.LoginModelImpl;
import com.belsario.newgsgt.mvp.presenter.HomePresenter;
import com.belsario.newgsgt.mvp.ui.activity.HomeActivity;
import com.belsario.newgsgt.mvp.ui.activity.HomeActivityInjector;
import com.belsario.newgsgt.permission.LoginPermissionsFactory;

import dagger.internal.Preconditions;

/**
 * HomeComponent 的实现：建好 Model 与 Presenter，并填入 RxPermissions
 */
public final class DaggerHomeComponent implements HomeComponent {
  private final AppComponent appComponent;
  private final LoginView view;

  private DaggerHomeComponent(AppComponent appComponent, LoginView view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static HomeComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HomeActivity activity) {
    // A fresh model and presenter are made on each call; the presenter goes into the base
    // activity's presenter field.
    BaseActivity_MembersInjector.injectMPresenter(activity, new HomePresenter(new LoginModelImpl(appComponent), view));
    HomeActivityInjector.injectRxPermissions(activity, LoginPermissionsFactory.create(() -> view).get());
  }

  private static final class Builder implements HomeComponent.Builder {
    private AppComponent appComponent;
    private LoginView view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Each setter rejects null at once, but build itself checks nothing, so both setters must
      // run first.
      this.appComponent = Preconditions.checkNotNull(appComponent, "appComponent");
      return this;
    }

    @Override
    public Builder view(LoginView view) {
      this.view = Preconditions.checkNotNull(view, "view");
      return this;
    }

    @Override
    public HomeComponent build() {
      return new DaggerHomeComponent(appComponent, view);
    }
  }
}
