/*
 * Form-encoded POST calls to the login host. Each carries the Domain-Name header, which the
 * interceptor added by RetrofitUrlManager.with in GsgtApplication reads to swap the host. This
 * keeps the paths from being sent to the config server.
 */
package com.belsario.newgsgt.mvp.model.api;

import com.belsario.newgsgt.mvp.model.entity.ResponseAccessToken;
import com.belsario.newgsgt.mvp.model.entity.ResponseUser;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 学校统一认证的接口，请求由 RetrofitUrlManager 转到 "login_url" 所指的地址
 */
public interface LoginService {

    /**
     * Each entry of options is sent as a form field, and a null key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: login_url")
    @POST("mobile/getAccessToken")
    Observable<ResponseAccessToken> getAccessToken(@FieldMap Map<String, String> options);

    /**
     * The token and device value share field names with refreshToken and profileUser; only the
     * path differs.
     */
    @FormUrlEncoded
    @Headers("Domain-Name: login_url")
    @POST("mobile/validate_token")
    Observable<ResponseAccessToken> validateToken(@Field("access_token") String token, @Field("mobileBT") String mobileBt);

    @FormUrlEncoded
    @Headers("Domain-Name: login_url")
    @POST("mobile/refresh_token")
    Observable<ResponseAccessToken> refreshToken(@Field("access_token") String token, @Field("mobileBT") String mobileBt);

    @FormUrlEncoded
    @Headers("Domain-Name: login_url")
    @POST("mobile/profileUser")
    Observable<ResponseUser> profileUser(@Field("access_token") String token, @Field("mobileBT") String mobileBt);
}
