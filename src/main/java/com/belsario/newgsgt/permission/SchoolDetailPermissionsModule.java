/*
 * Creates RxPermissions around the school detail view's activity; the FragmentActivity cast fails
 * with ClassCastException for any other activity.
 */
package com.belsario.newgsgt.permission;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.contract.SchoolDetailView;

public abstract class SchoolDetailPermissionsModule {
    static RxPermissions providePermissions(SchoolDetailView view) {
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
