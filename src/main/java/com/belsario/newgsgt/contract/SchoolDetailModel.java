/*
 * Declares the model call that loads one school's details by id as an RxJava stream.
 */
package com.belsario.newgsgt.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

import io.reactivex.Observable;

/**
 * Model 层接口
 */
public interface SchoolDetailModel extends IModel {

    Observable<SchoolEntity> fetchSchoolDetail(String schoolId, boolean update);

}
