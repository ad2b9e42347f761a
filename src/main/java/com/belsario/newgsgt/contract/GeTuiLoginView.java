/*
 * Declares the callbacks a third-party login screen receives: failure text, a thrown error, school
 * data, plain messages, login details, and finally an access token with its type.
 */
package com.belsario.newgsgt.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.belsario.newgsgt.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

/**
 * View层接口
 */
public interface GeTuiLoginView extends IView {

    Activity getActivity();

    // 获取个推登录失败
    void showGeTuiFailure(String errorMsg);

    void showGeTuiError(Throwable t);

    void showSchool(SchoolEntity entity);

    void showGeTuiMessage(String message);

    // 第三方登陆信息
    void showGeTuiLogin(GeTuiLoginEntity entity);

    // 登陆结果回调
    void showGeTuiResult(String accessToken, String tokenType);

}
