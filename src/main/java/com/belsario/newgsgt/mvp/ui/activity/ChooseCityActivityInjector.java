/*
 * Static helper for Dagger member injection that writes the given RxPermissions into a
 * ChooseCityActivity's rxPermissions field, so that field cannot be private.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

public abstract class ChooseCityActivityInjector implements MembersInjector<ChooseCityActivity> {
  public static void injectRxPermissions(ChooseCityActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }
}
