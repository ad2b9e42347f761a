/*
 * Declares the model call that loads a wrapped list of version records for a school id and app
 * type.
 */
package com.belsario.newgsgt.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Model 层接口
 */
public interface VersionListModel extends IModel {

    Observable<BaseResponse<List<ZfVersionInfo>>> fetchVersionList(String schoolId, String appType);

}
