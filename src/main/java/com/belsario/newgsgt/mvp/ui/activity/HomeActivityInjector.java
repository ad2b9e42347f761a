/*
 * Static helper for Dagger member injection that writes the given RxPermissions into a
 * HomeActivity's rxPermissions field, so that field cannot be private.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

public abstract class HomeActivityInjector implements MembersInjector<HomeActivity> {
  public static void injectRxPermissions(HomeActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }
}
