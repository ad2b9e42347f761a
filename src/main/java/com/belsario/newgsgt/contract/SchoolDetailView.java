/*
 * Declares the school detail screen: its host activity, a callback with the loaded school, and one
 * for messages.
 */
package com.belsario.newgsgt.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

/**
 * View层接口
 */
public interface SchoolDetailView extends IView {

    Activity getActivity();

    void showSchoolDetail(SchoolEntity entity);

    void showSchoolDetailMessage(String message);

}
