/*
 * Declares the model-layer login calls: getting an access token from an id and code or from a map
 * of options, refreshing it from a client id and refresh token, and fetching the user.
 */
package com.belsario.newgsgt.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newgsgt.mvp.model.entity.ResponseAccessToken;
import com.belsario.newgsgt.mvp.model.entity.ResponseUser;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Model 层接口
 */
public interface LoginModel extends IModel{

    Observable<ResponseAccessToken> fetchAccessToken(String id, String code);

    Observable<ResponseAccessToken> fetchAccessTokenByMap(Map<String, String> options);

    Observable<ResponseUser> fetchUser(String token, String type);

    Observable<ResponseAccessToken> fetchRefreshedToken(String clientId, String refreshToken);

}
