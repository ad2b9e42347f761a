/*
 * Fetches a school's Android version history and picks one of three view outcomes: error, empty
 * state or list.
 */
package com.belsario.newgsgt.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.belsario.newgsgt.contract.VersionListModel;
import com.belsario.newgsgt.contract.VersionListView;
import com.belsario.newgsgt.utils.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本介绍：学校的历史版本
 */
public class VersionIntroducePresenter extends BasePresenter<VersionListModel, VersionListView> {

    public VersionIntroducePresenter(VersionListModel model, VersionListView rootView) {
        super(model, rootView);
    }

    public void getVersionList(String schoolId) {
        // The platform is fixed to "android", so only that platform's history is requested.
        addDispose(mModel.fetchVersionList(schoolId, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The code is checked first. A failed reply shows an error whatever its data
                    // holds. A "200" reply with null or empty data shows the empty state rather
                    // than an empty list.
                    if (!"200".equals(response.getCode())) {
                        mRootView.showVersionError(response.getMessage());
                    } else if (response.getData() == null || response.getData().isEmpty()) {
                        mRootView.showEmptyVersionList();
                    } else {
                        mRootView.showVersionList(response.getData());
                    }
                }, t -> mRootView.showVersionError(ExceptionHandle.handleException(t).message)));
    }
}
