/*
 * Model for the login page. It inherits the cached school lookup and adds the login host calls and
 * the push bind on the config server. Every method returns the service Observable as it is, except
 * fetchSchool, which goes through the cache check.
 */
package com.belsario.newgsgt.mvp.model;

import com.jess.arms.di.component.AppComponent;
import com.belsario.newgsgt.contract.LoginDataModel;
import com.belsario.newgsgt.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newgsgt.mvp.model.entity.ResponseAccessToken;
import com.belsario.newgsgt.mvp.model.entity.ResponseUser;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 登录页的 Model：学校配置、统一认证登录与推送绑定
 */
public class LoginDataModelImpl extends SchoolDetailModelImpl implements LoginDataModel {

    public LoginDataModelImpl(AppComponent appComponent) {
        super(appComponent);
    }

    @Override
    public Observable<SchoolEntity> fetchSchool(String id, boolean update) {
        // Delegates so that update=false can be served from schoolCache without a request.
        return fetchSchoolDetail(id, update);
    }

    @Override
    public Observable<ResponseAccessToken> fetchAccessTokenByMap(Map<String, String> options) {
        return loginService.getAccessToken(options);
    }

    @Override
    public Observable<ResponseUser> fetchUser(String token, String mobileBt) {
        return loginService.profileUser(token, mobileBt);
    }

    /**
     * 把推送 id 绑定到用户
     */
    @Override
    public Observable<GeTuiLoginEntity> fetchGeTuiLogin(String userName, String pushId) {
        // The bind result is a plain GeTuiLoginEntity, not a BaseResponse, so no unwrap is
        // applied.
        return configService.bindPush(userName, pushId);
    }
}
