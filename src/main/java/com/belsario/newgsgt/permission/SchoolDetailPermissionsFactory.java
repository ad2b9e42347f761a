/*
 * Supplies RxPermissions for the school detail screen as a Dagger Factory: create wraps a view
 * provider, get reads it, and SchoolDetailPermissionsModule builds the helper from the view's
 * activity.
 */
package com.belsario.newgsgt.permission;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.SchoolDetailView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SchoolDetailPermissionsFactory implements Factory<RxPermissions> {
  private final Provider<SchoolDetailView> viewProvider;

  public SchoolDetailPermissionsFactory(Provider<SchoolDetailView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    return provideInstance(viewProvider);
  }

  public static RxPermissions provideInstance(Provider<SchoolDetailView> viewProvider) {
    return proxyProvidePermissions(viewProvider.get());
  }

  public static SchoolDetailPermissionsFactory create(Provider<SchoolDetailView> viewProvider) {
    return new SchoolDetailPermissionsFactory(viewProvider);
  }

  /**
   * Usable without a provider when the view is already at hand; it applies the same null check as
   * get.
   */
  public static RxPermissions proxyProvidePermissions(SchoolDetailView view) {
    RxPermissions permissions = SchoolDetailPermissionsModule.providePermissions(view);
    // Throws NullPointerException with this message on a null module result.
    Preconditions.checkNotNull(permissions, "Cannot return null from a non-@Nullable @Provides method");
    return permissions;
  }
}
