/*
 * Static helper for Dagger member injection that writes the given RxPermissions into a
 * ChooseSchoolActivity's rxPermissions field, so that field cannot be private.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

public abstract class ChooseSchoolActivityInjector implements MembersInjector<ChooseSchoolActivity> {
  public static void injectRxPermissions(ChooseSchoolActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }
}
