/*
 * Declares the model-layer call that loads city data, by page and size, as an RxJava stream of
 * wrapped responses.
 */
package com.belsario.newgsgt.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.CityInfo;

import io.reactivex.Observable;

/**
 * Model 层接口
 */
public interface CityModel extends IModel {

    Observable<BaseResponse<CityInfo>> fetchCities(int page, int size);

}
