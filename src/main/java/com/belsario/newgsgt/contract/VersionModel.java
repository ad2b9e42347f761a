/*
 * Declares the model call that loads a single wrapped version record for a school id as an RxJava
 * stream.
 */
package com.belsario.newgsgt.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;

import io.reactivex.Observable;

/**
 * Model 层接口
 */
public interface VersionModel extends IModel {

    Observable<BaseResponse<ZfVersionInfo>> fetchVersion(String schoolId);

}
