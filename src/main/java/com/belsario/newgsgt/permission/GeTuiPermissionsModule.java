/*
 * Builds RxPermissions from the third-party login view's activity; a ClassCastException follows
 * unless that activity is a FragmentActivity.
 */
package com.belsario.newgsgt.permission;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.GeTuiLoginView;

public abstract class GeTuiPermissionsModule {
    static RxPermissions providePermissions(GeTuiLoginView view) {
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
