/*
 * Searches schools by keyword on an I/O thread and delivers the result on the main thread. A "200"
 * reply passes its data to showSchools, any other code shows the server message, and a thrown
 * error shows the text ExceptionHandle derives from it.
 */
package com.belsario.newgsgt.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.belsario.newgsgt.contract.SchoolListModel;
import com.belsario.newgsgt.contract.SchoolListView;
import com.belsario.newgsgt.utils.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择学校
 */
public class ChooseSchoolPresenter extends BasePresenter<SchoolListModel, SchoolListView> {

    public ChooseSchoolPresenter(SchoolListModel model, SchoolListView rootView) {
        super(model, rootView);
    }

    /**
     * 城市名或关键字
     */
    public void getSchoolList(String keyword) {
        // Each call adds its own subscription, so overlapping searches both deliver, in whatever
        // order their replies arrive.
        addDispose(mModel.fetchSchools(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if ("200".equals(response.getCode())) {
                        mRootView.showSchools(response.getData());
                    } else {
                        mRootView.showSchoolsMessage(response.getMessage());
                    }
                }, t -> mRootView.showSchoolsMessage(ExceptionHandle.handleException(t).message)));
    }
}
