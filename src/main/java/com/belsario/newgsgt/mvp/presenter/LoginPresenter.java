/*
 * Backs the login page: it loads the school configuration, signs the user in through unified
 * authentication, and binds a push id to the account. Sign-in is built from two package-level
 * statics that HomePresenter reuses: options packs the form fields, and signIn chains the token
 * request to a user lookup. Replies count as success only with code "200", and every view callback
 * runs on the main thread.
 */
package com.belsario.newgsgt.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.belsario.newgsgt.contract.GeTuiLoginView;
import com.belsario.newgsgt.contract.LoginDataModel;
import com.belsario.newgsgt.mvp.model.entity.ResponseAccessToken;
import com.belsario.newgsgt.mvp.model.entity.ResponseUser;
import com.belsario.newgsgt.utils.ExceptionHandle;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 登录页：学校配置、统一认证登录、推送绑定
 */
public class LoginPresenter extends BasePresenter<LoginDataModel, GeTuiLoginView> {

    public LoginPresenter(LoginDataModel model, GeTuiLoginView rootView) {
        super(model, rootView);
    }

    public void loadSchool(String schoolId, boolean update) {
        // The update flag is passed to the model unchanged. A failure shows the ExceptionHandle
        // text through showMessage.
        addDispose(mModel.fetchSchool(schoolId, update)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(school -> mRootView.showSchool(school),
                        t -> mRootView.showMessage(ExceptionHandle.handleException(t).message)));
    }

    /**
     * 登录成功回调 showGeTuiResult(token, deviceId)，被拒绝时给出服务器的提示
     */
    public void login(String username, String password, String clientId, String redirectUrl, String deviceId, String loginUrl) {
        // The domain must be registered before the request is built, so that calls mapped to
        // "login_url" go to this login address. The mapping is held by the shared
        // RetrofitUrlManager instance, so a later login with another URL replaces it.
        RetrofitUrlManager.getInstance().putDomain("login_url", loginUrl);
        // The success handler calls hideLoading. On a thrown error only showGeTuiError is called,
        // so ending the loading state there is left to the view.
        mRootView.showLoading();
        LoginDataModel model = mModel;
        addDispose(signIn(model.fetchAccessTokenByMap(options(username, password, clientId, redirectUrl, deviceId)),
                token -> model.fetchUser(token, deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    mRootView.hideLoading();
                    if ("200".equals(token.getCode())) {
                        mRootView.showGeTuiResult(token.getAccess_token(), deviceId);
                    } else {
                        // A rejection is reported twice: once as a general message and once
                        // through showGeTuiMessage.
                        mRootView.showMessage(token.getMessage());
                        mRootView.showGeTuiMessage(token.getMessage());
                    }
                }, mRootView::showGeTuiError));
    }

    /**
     * 把推送 id 绑定到用户
     */
    public void bindPush(String username, String pushId) {
        // A code other than "200" and a thrown error both end in showGeTuiFailure; the first
        // passes the server message, the second the ExceptionHandle text.
        addDispose(mModel.fetchGeTuiLogin(username, pushId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if ("200".equals(entity.getCode())) {
                        mRootView.showGeTuiLogin(entity);
                    } else {
                        mRootView.showGeTuiFailure(entity.getMessage());
                    }
                }, t -> mRootView.showGeTuiFailure(ExceptionHandle.handleException(t).message)));
    }

    /**
     * Builds the form map for the token request; the key for mobileBt is spelled "mobileBT". A
     * null argument is stored as a null value, not left out of the map.
     */
    static Map<String, String> options(String username, String password, String clientId, String redirectUrl, String mobileBt) {
        Map<String, String> options = new HashMap<>();
        options.put("username", username);
        options.put("password", password);
        options.put("clientId", clientId);
        options.put("redirectUrl", redirectUrl);
        options.put("mobileBT", mobileBt);
        return options;
    }

    /**
     * 取得 token 后再取用户信息，两步都返回 "200" 才算登录成功；否则 token 带上被拒绝的 code 与提示
     */
    static Observable<ResponseAccessToken> signIn(Observable<ResponseAccessToken> tokenRequest,
                                                  Function<String, Observable<ResponseUser>> userRequest) {
        // If the token step is refused, the token passes through unchanged and the user lookup is
        // skipped. Otherwise the lookup runs with the access token. A refused lookup copies its
        // code and message onto the same token object: token "200" plus user "401" yields a token
        // with code "401". An error thrown by either request, or by userRequest.apply, ends the
        // stream with that error.
        return tokenRequest.flatMap(token -> !"200".equals(token.getCode()) ? Observable.just(token)
                : userRequest.apply(token.getAccess_token()).map(user -> {
                    if (!"200".equals(user.getCode())) {
                        token.setCode(user.getCode());
                        token.setMessage(user.getMessage());
                    }
                    return token;
                }));
    }
}
