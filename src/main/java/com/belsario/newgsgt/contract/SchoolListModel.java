/*
 * Declares the model call that loads the schools of a city as a wrapped list in an RxJava stream.
 */
package com.belsario.newgsgt.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Model 层接口
 */
public interface SchoolListModel extends IModel {

    Observable<BaseResponse<List<SchoolEntity>>> fetchSchools(String city);

}
