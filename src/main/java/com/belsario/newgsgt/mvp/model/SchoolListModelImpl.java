/*
 * Model for the list of schools in one city.
 */
package com.belsario.newgsgt.mvp.model;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.SchoolListModel;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

import java.util.List;

import io.reactivex.Observable;

public class SchoolListModelImpl extends ApiModel implements SchoolListModel {

    public SchoolListModelImpl(AppComponent appComponent) {
        super(appComponent);
    }

    @Override
    public Observable<BaseResponse<List<SchoolEntity>>> fetchSchools(String city) {
        // The city is sent as the city query, and the response comes back without unwrap, so
        // checking the code is left to the caller.
        return configService.getSchools(city);
    }
}
