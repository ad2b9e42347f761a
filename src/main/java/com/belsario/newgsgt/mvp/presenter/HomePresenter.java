/*
 * Drives the home screen's token checks through three independent calls. verifyToken and
 * refreshToken each send a "200" reply to one view callback and any other code to showLoading;
 * network failures are only logged. login reuses LoginPresenter's options map and signIn chain, so
 * its success and failure rules match the login page.
 */
package com.belsario.newgsgt.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.vondear.rxtool.RxLogTool;
import com.belsario.newgsgt.contract.LoginModel;
import com.belsario.newgsgt.contract.LoginView;
import com.belsario.newgsgt.utils.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页：校验、刷新 token，过期时重新登录
 */
public class HomePresenter extends BasePresenter<LoginModel, LoginView> {

    public HomePresenter(LoginModel model, LoginView rootView) {
        super(model, rootView);
    }

    /**
     * 仍有效回调 navigateToLogin()（去刷新），已过期回调 showLoading()（重新登录）
     */
    public void verifyToken(String token, String mobileBt) {
        // A thrown error is only logged, so neither view callback fires for it.
        addDispose(mModel.fetchAccessToken(token, mobileBt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if ("200".equals(response.getCode())) {
                        mRootView.navigateToLogin();
                    } else {
                        mRootView.showLoading();
                    }
                }, t -> RxLogTool.i(TAG, "校验token失败--->" + ExceptionHandle.handleException(t).message)));
    }

    /**
     * 刷新成功回调 navigateToMain()，token 已失效则重新登录
     */
    public void refreshToken(String token, String mobileBt) {
        // As in verifyToken, a thrown error is only logged; only a reply with some code reaches
        // the view.
        addDispose(mModel.fetchRefreshedToken(token, mobileBt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if ("200".equals(response.getCode())) {
                        mRootView.navigateToMain();
                    } else {
                        mRootView.showLoading();
                    }
                }, t -> RxLogTool.i(TAG, "刷新token失败--->" + ExceptionHandle.handleException(t).message)));
    }

    /**
     * 用保存的账号重新登录：成功回调 showLoginResult(token, deviceId)，失败回调 showLoginError
     */
    public void login(String username, String password, String clientId, String redirectUrl, String deviceId) {
        // The model is read once into a local, so the user-lookup lambda, which runs later on the
        // I/O thread, uses that same instance.
        LoginModel model = mModel;
        addDispose(LoginPresenter.signIn(model.fetchAccessTokenByMap(LoginPresenter.options(username, password, clientId, redirectUrl, deviceId)),
                token -> model.fetchUser(token, deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    // This code is signIn's merged result. "200" means both the token request and
                    // the user lookup succeeded; otherwise the code and message come from
                    // whichever step refused.
                    if ("200".equals(token.getCode())) {
                        mRootView.showLoginResult(token.getAccess_token(), deviceId);
                    } else {
                        // The server message is wrapped in a ServerException so it reaches the
                        // view through the same showLoginError path as thrown errors.
                        mRootView.showLoginError(new ExceptionHandle.ServerException(token.getMessage()));
                    }
                }, mRootView::showLoginError));
    }
}
