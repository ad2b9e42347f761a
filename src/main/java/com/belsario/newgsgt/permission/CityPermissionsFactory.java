/*
 * Supplies RxPermissions for the city screen in Dagger's Factory shape: get reads the view from
 * the injected provider, and the static path passes it to CityPermissionsModule, which wraps that
 * view's activity.
 */
package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.CityView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CityPermissionsFactory implements Factory<RxPermissions> {
  private final Provider<CityView> viewProvider;

  public CityPermissionsFactory(Provider<CityView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  public static RxPermissions provideInstance(Provider<CityView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static CityPermissionsFactory create(Provider<CityView> viewProvider) {
    return new CityPermissionsFactory(viewProvider);
  }

  public static RxPermissions proxyProvidePermissions(CityView view) {
    RxPermissions permissions = CityPermissionsModule.providePermissions(view);
    // Throws NullPointerException with this message if the module returns null, so every caller of
    // this factory receives a non-null helper.
    Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
