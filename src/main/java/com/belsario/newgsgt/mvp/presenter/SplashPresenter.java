/*
 * Loads the school configuration for the launch screen. On the main thread it hands the result to
 * showSchoolDetail, or the error text to showSchoolDetailMessage.
 */
package com.belsario.newgsgt.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.belsario.newgsgt.contract.SchoolDetailModel;
import com.belsario.newgsgt.contract.SchoolDetailView;
import com.belsario.newgsgt.utils.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动页：加载学校配置
 */
public class SplashPresenter extends BasePresenter<SchoolDetailModel, SchoolDetailView> {

    public SplashPresenter(SchoolDetailModel model, SchoolDetailView rootView) {
        super(model, rootView);
    }

    /**
     * useCache 为 true 时可用保存的同一所学校的配置
     */
    public void loadSchoolDetail(String schoolId, boolean useCache) {
        // The model receives the inverse of useCache: loadSchoolDetail(id, true) passes false, and
        // loadSchoolDetail(id, false) passes true.
        addDispose(mModel.fetchSchoolDetail(schoolId, !useCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(school -> mRootView.showSchoolDetail(school),
                        t -> mRootView.showSchoolDetailMessage(ExceptionHandle.handleException(t).message)));
    }
}
