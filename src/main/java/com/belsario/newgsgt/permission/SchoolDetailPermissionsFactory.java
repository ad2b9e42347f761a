package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.SchoolDetailView;

/**
 * Each get() builds a separate RxPermissions, so two calls never share one instance.
 */
public final class SchoolDetailPermissionsFactory implements c.c.b_2<RxPermissions> {
  private final d.a.a_2<SchoolDetailView> viewProvider;

  public SchoolDetailPermissionsFactory(d.a.a_2<SchoolDetailView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  /**
   * The view is fetched from viewProvider on every call and not stored in the factory.
   */
  public static RxPermissions provideInstance(d.a.a_2<SchoolDetailView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static SchoolDetailPermissionsFactory create(d.a.a_2<SchoolDetailView> viewProvider) {
    return new SchoolDetailPermissionsFactory(viewProvider);
  }

  public static RxPermissions proxyProvidePermissions(SchoolDetailView view) {
    RxPermissions permissions = SchoolDetailPermissionsModule.providePermissions(view);
    // The result is checked for null before return, per the message's rule.
    c.c.d_2.a(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
