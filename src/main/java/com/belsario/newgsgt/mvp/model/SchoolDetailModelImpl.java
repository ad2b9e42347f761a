/*
 * Resolves one school, preferring the saved copy to a network request.
 */
package com.belsario.newgsgt.mvp.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.contract.SchoolDetailModel;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

import io.reactivex.Observable;

public class SchoolDetailModelImpl extends ApiModel implements SchoolDetailModel {

    public SchoolDetailModelImpl(AppComponent appComponent) {
        super(appComponent);
    }

    /**
     * update 为 false 且保存的学校（schoolCache）就是这所学校时直接用保存的，否则向服务器获取
     */
    @Override
    public Observable<SchoolEntity> fetchSchoolDetail(String schoolId, boolean update) {
        // Example: with update false and schoolCache holding a school whose id is "12", asking for
        // "12" emits it at once; asking for "13", or passing update true, goes to getSchoolDetail.
        if (!update) {
            String cache = RxSPTool.getString(application, "schoolCache");
            if (!TextUtils.isEmpty(cache)) {
                SchoolEntity school = JSON.parseObject(cache, SchoolEntity.class);
                if (school != null && school.getId() != null && school.getId().equals(schoolId)) {
                    return Observable.just(school);
                }
            }
        }
        // unwrap runs inside map, so a non-200 code reaches subscribers as an error; the fetched
        // school is not written back to schoolCache here.
        return configService.getSchoolDetail(schoolId).map(ApiModel::unwrap);
    }
}
