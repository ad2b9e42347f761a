/*
 * Model for a school's current version.
 */
package com.belsario.newgsgt.mvp.model;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.VersionModel;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;

import io.reactivex.Observable;

public class VersionModelImpl extends ApiModel implements VersionModel {

    public VersionModelImpl(AppComponent appComponent) {
        super(appComponent);
    }

    @Override
    public Observable<BaseResponse<ZfVersionInfo>> fetchVersion(String schoolId) {
        // Returns the server's BaseResponse as is, leaving the code check to the subscriber rather
        // than turning it into an error.
        return configService.getVersion(schoolId);
    }
}
