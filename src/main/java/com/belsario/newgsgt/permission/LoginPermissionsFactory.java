package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.LoginView;

/**
 * A new RxPermissions is built per get(); nothing is reused between calls.
 */
public final class LoginPermissionsFactory implements c.c.b_2<RxPermissions> {
  private final d.a.a_2<LoginView> viewProvider;

  public LoginPermissionsFactory(d.a.a_2<LoginView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  /**
   * The view is taken from viewProvider on each call, never held.
   */
  public static RxPermissions provideInstance(d.a.a_2<LoginView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static LoginPermissionsFactory create(d.a.a_2<LoginView> viewProvider) {
    return new LoginPermissionsFactory(viewProvider);
  }

  public static RxPermissions proxyProvidePermissions(LoginView view) {
    RxPermissions permissions = LoginPermissionsModule.providePermissions(view);
    // Null is checked here before the instance reaches the caller.
    c.c.d_2.a(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
