/*
 * Retrofit declarations for the config server. Paths are relative and resolve against
 * config_server_url, the base URL of the Retrofit that ApiModel uses. GET calls pass their
 * arguments as query parameters, and POST calls send them as form fields.
 */
package com.belsario.newgsgt.mvp.model.api;

import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.mvp.model.entity.CityInfo;
import com.belsario.newgsgt.mvp.model.entity.GeTuiLoginEntity;
import com.belsario.newgsgt.mvp.model.entity.SchoolEntity;
import com.belsario.newgsgt.mvp.model.entity.ZfVersionInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 配置服务器的接口
 */
public interface ConfigService {

    /**
     * offset counts rows to skip, not a page number: offset 10 with size 10 asks for the second
     * block of ten.
     */
    @GET("api/city/list")
    Observable<BaseResponse<CityInfo>> getCities(@Query("offset") int offset, @Query("size") int size);

    @GET("api/school/list")
    Observable<BaseResponse<List<SchoolEntity>>> getSchools(@Query("city") String city);

    @GET("api/school/detail")
    Observable<BaseResponse<SchoolEntity>> getSchoolDetail(@Query("id") String id);

    @GET("api/version/current")
    Observable<BaseResponse<ZfVersionInfo>> getVersion(@Query("schoolId") String schoolId);

    @GET("api/version/list")
    Observable<BaseResponse<List<ZfVersionInfo>>> getVersionList(@Query("schoolId") String schoolId, @Query("appType") String appType);

    @FormUrlEncoded
    @POST("api/push/bind")
    Observable<GeTuiLoginEntity> bindPush(@Field("userName") String userName, @Field("pushId") String pushId);

    @FormUrlEncoded
    @POST("api/message/read")
    Observable<BaseResponse<String>> readMessage(@Field("msgId") String msgId, @Field("userName") String userName);
}
