/*
 * Asks the server for the latest version of a school's app and shows a loading state while the
 * request runs. A "200" reply sends its data to showVersion, other codes go to showVersionMessage,
 * and thrown errors go to the general showMessage.
 */
package com.belsario.newgsgt.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.belsario.newgsgt.contract.VersionModel;
import com.belsario.newgsgt.contract.VersionView;
import com.belsario.newgsgt.utils.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 检查新版本
 */
public class VersionCheckPresenter extends BasePresenter<VersionModel, VersionView> {

    public VersionCheckPresenter(VersionModel model, VersionView rootView) {
        super(model, rootView);
    }

    public void checkVersion(String schoolId) {
        // Shown before subscribing. Both the success and the error handler hide it, so the loading
        // state ends once either handler runs.
        mRootView.showLoading();
        addDispose(mModel.fetchVersion(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    mRootView.hideLoading();
                    if ("200".equals(response.getCode())) {
                        mRootView.showVersion(response.getData());
                    } else {
                        mRootView.showVersionMessage(response.getMessage());
                    }
                }, t -> {
                    mRootView.hideLoading();
                    mRootView.showMessage(ExceptionHandle.handleException(t).message);
                }));
    }
}
