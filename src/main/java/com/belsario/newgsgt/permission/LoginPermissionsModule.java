/*
 * Builds RxPermissions from the login view's activity, casting it to FragmentActivity, which
 * throws ClassCastException for other activity types.
 */
package com.belsario.newgsgt.permission;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.LoginView;

public abstract class LoginPermissionsModule {
    static RxPermissions providePermissions(LoginView view) {
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
