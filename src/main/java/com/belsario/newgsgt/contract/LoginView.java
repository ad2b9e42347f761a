/*
 * Declares the login screen callbacks: the resulting token and type, showing and hiding a loading
 * dialog, navigation to main or login, and errors.
 */
package com.belsario.newgsgt.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;

/**
 * View层接口
 */
public interface LoginView extends IView {

    Activity getActivity();

    // 登陆结果回调
    void showLoginResult(String accessToken, String tokenType);

    void showLoadingDialog();

    void hideLoadingDialog();

    void navigateToMain();

    void navigateToLogin();

    void showLoginError(Throwable t);
}
