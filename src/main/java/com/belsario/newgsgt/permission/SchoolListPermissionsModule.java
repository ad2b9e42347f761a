/*
 * Creates RxPermissions around the school list view's activity, which must be a FragmentActivity
 * or the cast throws ClassCastException.
 */
package com.belsario.newgsgt.permission;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.SchoolListView;

public abstract class SchoolListPermissionsModule {
    static RxPermissions providePermissions(SchoolListView view) {
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
