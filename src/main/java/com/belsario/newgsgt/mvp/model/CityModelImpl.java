/*
 * Model for the city list; it forwards the paging arguments to the config server unchanged.
 */
package com.belsario.newgsgt.mvp.model;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.CityModel;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.CityInfo;

import io.reactivex.Observable;

public class CityModelImpl extends ApiModel implements CityModel {

    public CityModelImpl(AppComponent appComponent) {
        super(appComponent);
    }

    /**
     * page 为要跳过的行数
     */
    @Override
    public Observable<BaseResponse<CityInfo>> fetchCities(int page, int size) {
        // page becomes the offset query: page 20 with size 10 asks for offset=20&size=10, which is
        // rows 21 to 30.
        return configService.getCities(page, size);
    }
}
