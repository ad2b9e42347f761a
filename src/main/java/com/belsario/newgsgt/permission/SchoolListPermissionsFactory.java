/*
 * Supplies RxPermissions for the school list screen as a Dagger Factory; get takes the view from
 * the stored provider and SchoolListPermissionsModule wraps its activity in a new helper.
 */
package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.SchoolListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SchoolListPermissionsFactory implements Factory<RxPermissions> {
  private final Provider<SchoolListView> viewProvider;

  public SchoolListPermissionsFactory(Provider<SchoolListView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  public static RxPermissions provideInstance(Provider<SchoolListView> viewProvider) {
    // Each call builds a fresh helper, since neither this factory nor the module keeps one.
    return proxyProvidePermissions(viewProvider.get());
  }

  public static SchoolListPermissionsFactory create(Provider<SchoolListView> viewProvider) {
    return new SchoolListPermissionsFactory(viewProvider);
  }

  public static RxPermissions proxyProvidePermissions(SchoolListView view) {
    RxPermissions permissions = SchoolListPermissionsModule.providePermissions(view);
    // A null from the module throws NullPointerException here instead of being returned.
    Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
