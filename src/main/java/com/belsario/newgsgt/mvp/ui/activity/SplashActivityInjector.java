/*
 * Static helper for Dagger member injection that writes the given RxPermissions into a
 * SplashActivity's rxPermissions field, so that field cannot be private.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

public abstract class SplashActivityInjector implements MembersInjector<SplashActivity> {
  public static void injectRxPermissions(SplashActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }
}
