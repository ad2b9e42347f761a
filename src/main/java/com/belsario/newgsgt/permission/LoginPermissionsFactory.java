/*
 * Supplies RxPermissions for the login screen as a Dagger Factory, routing the view from its
 * provider through LoginPermissionsModule, which wraps the view's activity.
 */
package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.LoginView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginPermissionsFactory implements Factory<RxPermissions> {
  private final Provider<LoginView> viewProvider;

  public LoginPermissionsFactory(Provider<LoginView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  /**
   * Both get and external callers end here; the view is fetched from the provider at call time,
   * not at construction.
   */
  public static RxPermissions provideInstance(Provider<LoginView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static LoginPermissionsFactory create(Provider<LoginView> viewProvider) {
    return new LoginPermissionsFactory(viewProvider);
  }

  public static RxPermissions proxyProvidePermissions(LoginView view) {
    RxPermissions permissions = LoginPermissionsModule.providePermissions(view);
    // A null helper stops here with NullPointerException.
    Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
