/*
 * Model for the home page, where each method is a direct LoginService call to the login host.
 * Three of them send the token and mobileBt as the access_token and mobileBT form fields.
 * fetchAccessTokenByMap sends the whole map instead.
 */
package com.belsario.newgsgt.mvp.model;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.LoginModel;
import com.belsario.newgsgt.mvp.model.entity.ResponseAccessToken;
import com.belsario.newgsgt.mvp.model.entity.ResponseUser;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 首页的 Model：校验、刷新 token 与重新登录
 */
public class LoginModelImpl extends ApiModel implements LoginModel {

    public LoginModelImpl(AppComponent appComponent) {
        super(appComponent);
    }

    /**
     * 校验 token 在此设备上是否仍然有效
     */
    @Override
    public Observable<ResponseAccessToken> fetchAccessToken(String token, String mobileBt) {
        return loginService.validateToken(token, mobileBt);
    }

    @Override
    public Observable<ResponseAccessToken> fetchAccessTokenByMap(Map<String, String> options) {
        // Each map entry becomes one form field, and Retrofit rejects a null key or value in the
        // map.
        return loginService.getAccessToken(options);
    }

    @Override
    public Observable<ResponseUser> fetchUser(String token, String mobileBt) {
        return loginService.profileUser(token, mobileBt);
    }

    /**
     * 延长 token 的有效期
     */
    @Override
    public Observable<ResponseAccessToken> fetchRefreshedToken(String token, String mobileBt) {
        return loginService.refreshToken(token, mobileBt);
    }
}
