/*
 * Declares what a city screen gives its presenter: the host activity and a permission helper, plus
 * callbacks for a message or for the loaded city data.
 */
package com.belsario.newgsgt.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.belsario.newgsgt.mvp.model.entity.CityInfo;

/**
 * View层接口
 */
public interface CityView extends IView {

    RxPermissions getRxPermissions();

    Activity getActivity();

    void showCityMessage(String message);

    void showCity(CityInfo info);

}
