/*
 * Supplies RxPermissions for the third-party login screen as a Dagger Factory; create stores the
 * view provider, and get hands the provided view to GeTuiPermissionsModule.
 */
package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.GeTuiLoginView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GeTuiPermissionsFactory implements Factory<RxPermissions> {
  private final Provider<GeTuiLoginView> viewProvider;

  public GeTuiPermissionsFactory(Provider<GeTuiLoginView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  public static RxPermissions provideInstance(Provider<GeTuiLoginView> viewProvider) {
    // The provider is queried on each call and the module constructs a new helper, so repeated get
    // calls never share one instance.
    return proxyProvidePermissions(viewProvider.get());
  }

  public static GeTuiPermissionsFactory create(Provider<GeTuiLoginView> viewProvider) {
    return new GeTuiPermissionsFactory(viewProvider);
  }

  public static RxPermissions proxyProvidePermissions(GeTuiLoginView view) {
    RxPermissions permissions = GeTuiPermissionsModule.providePermissions(view);
    // A null from the module fails here with NullPointerException.
    Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
