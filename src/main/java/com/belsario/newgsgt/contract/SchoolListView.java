/*
 * Declares the school list screen: its host activity and permission helper, plus callbacks for a
 * message and for the loaded list of schools.
 */
package com.belsario.newgsgt.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

import java.util.List;

/**
 * View层接口
 */
public interface SchoolListView extends IView {

    RxPermissions getRxPermissions();

    Activity getActivity();

    void showSchoolsMessage(String message);

    void showSchools(List<SchoolEntity> list);

}
