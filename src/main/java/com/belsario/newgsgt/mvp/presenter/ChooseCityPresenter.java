/*
 * Loads pages of cities for the city picker and asks for location permission on the first load. A
 * "200" reply goes to showCity. Any other code, and network errors turned into text by
 * ExceptionHandle, go to showCityMessage.
 */
package com.belsario.newgsgt.mvp.presenter;

import android.Manifest;

import com.jess.arms.mvp.BasePresenter;
import com.belsario.newgsgt.contract.CityModel;
import com.belsario.newgsgt.contract.CityView;
import com.belsario.newgsgt.utils.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 选择城市
 */
public class ChooseCityPresenter extends BasePresenter<CityModel, CityView> {

    /**
     * Set on the first getCityList call, so later pages don't ask again; it lasts only as long as
     * this presenter.
     */
    private boolean locationRequested;

    public ChooseCityPresenter(CityModel model, CityView rootView) {
        super(model, rootView);
    }

    /**
     * 从第 offset 行起取 size 个城市
     */
    public void getCityList(int size, int offset) {
        if (!locationRequested) {
            // 定位当前城市需要位置权限，授权后定位会自动重试
            locationRequested = true;
            // The permission request and the city fetch run side by side. A refusal only shows a
            // message and does not stop the fetch.
            addDispose(mRootView.getRxPermissions()
                    .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        if (!granted) {
                            mRootView.showMessage("请开启定位权限!");
                        }
                    }));
        }
        // fetchCities takes offset before size, the reverse of this method's order; for example
        // getCityList(20, 40) asks for 20 cities starting at offset 40.
        addDispose(mModel.fetchCities(offset, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if ("200".equals(response.getCode())) {
                        mRootView.showCity(response.getData());
                    } else {
                        mRootView.showCityMessage(response.getMessage());
                    }
                }, t -> mRootView.showCityMessage(ExceptionHandle.handleException(t).message)));
    }
}
