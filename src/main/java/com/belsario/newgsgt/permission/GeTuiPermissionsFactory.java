package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.GeTuiLoginView;

/**
 * Each get() creates its own RxPermissions; no instance is cached.
 */
public final class GeTuiPermissionsFactory implements c.c.b_2<RxPermissions> {
  private final d.a.a_2<GeTuiLoginView> viewProvider;

  public GeTuiPermissionsFactory(d.a.a_2<GeTuiLoginView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  /**
   * The view is read from viewProvider every time, not at construction.
   */
  public static RxPermissions provideInstance(d.a.a_2<GeTuiLoginView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static GeTuiPermissionsFactory create(d.a.a_2<GeTuiLoginView> viewProvider) {
    return new GeTuiPermissionsFactory(viewProvider);
  }

  public static RxPermissions proxyProvidePermissions(GeTuiLoginView view) {
    RxPermissions permissions = GeTuiPermissionsModule.providePermissions(view);
    // Null is checked here, following the rule named in the message.
    c.c.d_2.a(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
