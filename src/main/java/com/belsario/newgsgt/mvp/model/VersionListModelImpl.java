/*
 * Model for a school's version history.
 */
package com.belsario.newgsgt.mvp.model;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.VersionListModel;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;

import java.util.List;

import io.reactivex.Observable;

public class VersionListModelImpl extends ApiModel implements VersionListModel {

    public VersionListModelImpl(AppComponent appComponent) {
        super(appComponent);
    }

    @Override
    public Observable<BaseResponse<List<ZfVersionInfo>>> fetchVersionList(String schoolId, String appType) {
        // schoolId and appType go out as query parameters; the BaseResponse is returned without
        // unwrap, so a non-200 code does not become an error here.
        return configService.getVersionList(schoolId, appType);
    }
}
