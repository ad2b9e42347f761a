package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.CityView;

/**
 * Each get() builds a new RxPermissions; no instance is kept between calls.
 */
public final class CityPermissionsFactory implements c.c.b_2<RxPermissions> {
  private final d.a.a_2<CityView> viewProvider;

  public CityPermissionsFactory(d.a.a_2<CityView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  /**
   * The view is read from viewProvider on every call, never stored.
   */
  public static RxPermissions provideInstance(d.a.a_2<CityView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static CityPermissionsFactory create(d.a.a_2<CityView> viewProvider) {
    return new CityPermissionsFactory(viewProvider);
  }

  public static RxPermissions proxyProvidePermissions(CityView view) {
    RxPermissions permissions = CityPermissionsModule.providePermissions(view);
    // The result is checked against null here, as the message's rule requires.
    c.c.d_2.a(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
