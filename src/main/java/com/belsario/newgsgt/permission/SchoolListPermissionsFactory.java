package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.SchoolListView;

/**
 * Every get() creates a fresh RxPermissions, so two calls never share one instance.
 */
public final class SchoolListPermissionsFactory implements c.c.b_2<RxPermissions> {
  private final d.a.a_2<SchoolListView> viewProvider;

  public SchoolListPermissionsFactory(d.a.a_2<SchoolListView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  /**
   * The view comes from viewProvider at call time and is not cached.
   */
  public static RxPermissions provideInstance(d.a.a_2<SchoolListView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static SchoolListPermissionsFactory create(d.a.a_2<SchoolListView> viewProvider) {
    return new SchoolListPermissionsFactory(viewProvider);
  }

  public static RxPermissions proxyProvidePermissions(SchoolListView view) {
    RxPermissions permissions = SchoolListPermissionsModule.providePermissions(view);
    // The result is checked for null before it is handed back.
    c.c.d_2.a(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
