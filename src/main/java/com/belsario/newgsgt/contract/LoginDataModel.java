/*
 * Declares the model-layer calls for a login flow: loading a school by id, exchanging a map of
 * options for an access token, and fetching either the user or third-party login data from a token
 * and its type.
 */
package com.belsario.newgsgt.contract;

import com.jess.arms.mvp.IModel;
import com.belsario.newgsgt.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newgsgt.mvp.model.entity.ResponseAccessToken;
import com.belsario.newgsgt.mvp.model.entity.ResponseUser;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Model 层接口
 */
public interface LoginDataModel extends IModel{

    Observable<SchoolEntity> fetchSchool(String id, boolean update);

    Observable<ResponseAccessToken> fetchAccessTokenByMap(Map<String, String> options);

    Observable<ResponseUser> fetchUser(String token, String type);

    Observable<GeTuiLoginEntity> fetchGeTuiLogin(String token, String type);

}
