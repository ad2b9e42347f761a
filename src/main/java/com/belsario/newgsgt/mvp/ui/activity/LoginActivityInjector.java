/*
 * Static helpers for Dagger member injection that write a given RxPermissions and a LoginPresenter
 * into a LoginActivity's fields, so those fields cannot be private. Each helper is a plain
 * assignment independent of the other, so they can be called in any order.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.mvp.presenter.LoginPresenter;

import dagger.MembersInjector;

public abstract class LoginActivityInjector implements MembersInjector<LoginActivity> {
  public static void injectRxPermissions(LoginActivity instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
