/*
 * Implements LoginComponent for the login screen. The private Builder stores the AppComponent and
 * the view. inject builds a LoginDataModelImpl, which brings the cached school lookup, the login
 * host calls and the push bind, and wraps it in one LoginPresenter. It also sets the activity's
 * RxPermissions.
 */
package com.belsario.newgsgt.di;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.GeTuiLoginView;
import com.belsario.newgsgt.mvp.model.LoginDataModelImpl;
import com.belsario.newgsgt.mvp.presenter.LoginPresenter;
import com.belsario.newgsgt.mvp.ui.activity.LoginActivity;
import com.belsario.newgsgt.mvp.ui.activity.LoginActivityInjector;
import com.belsario.newgsgt.permission.GeTuiPermissionsFactory;

import dagger.internal.Preconditions;

/**
 * LoginComponent 的实现：建好 Model 与 Presenter，并填入 RxPermissions
 */
public final class DaggerLoginComponent implements LoginComponent {
  private final AppComponent appComponent;
  private final GeTuiLoginView view;

  private DaggerLoginComponent(AppComponent appComponent, GeTuiLoginView view) {
    this.appComponent = appComponent;
    this.view = view;
  }

  public static LoginComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(LoginActivity activity) {
    // One presenter is created and placed in both the base activity field and LoginActivity's own
    // field, so the two references share state; building two would split it.
    LoginPresenter presenter = new LoginPresenter(new LoginDataModelImpl(appComponent), view);
    BaseActivity_MembersInjector.injectMPresenter(activity, presenter);
    LoginActivityInjector.injectPresenter(activity, presenter);
    // The permissions object is built from a supplier that returns the view held by this
    // component.
    LoginActivityInjector.injectRxPermissions(activity, GeTuiPermissionsFactory.create(() -> view).get());
  }

  private static final class Builder implements LoginComponent.Builder {
    private AppComponent appComponent;
    private GeTuiLoginView view;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent, "appComponent");
      return this;
    }

    @Override
    public Builder view(GeTuiLoginView view) {
      this.view = Preconditions.checkNotNull(view, "view");
      return this;
    }

    @Override
    public LoginComponent build() {
      return new DaggerLoginComponent(appComponent, view);
    }
  }
}
