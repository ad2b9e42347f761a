/*
 * Base class for the models. The constructor takes the Application and the shared Retrofit from
 * the AppComponent and creates both service proxies, so each subclass can call the config server
 * or the login host directly.
 */
package com.belsario.newgsgt.mvp.model;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IModel;
import com.belsario.newgsgt.mvp.model.api.ConfigService;
import com.belsario.newgsgt.mvp.model.api.LoginService;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;
import com.belsario.newgsgt.utils.ExceptionHandle;

/**
 * 各 Model 的基类：配置服务器与统一认证的 Retrofit 接口
 */
public class ApiModel implements IModel {
    protected final Application application;
    protected final ConfigService configService;
    protected final LoginService loginService;

    public ApiModel(AppComponent appComponent) {
        this.application = appComponent.application();
        this.configService = appComponent.retrofit().create(ConfigService.class);
        this.loginService = appComponent.retrofit().create(LoginService.class);
    }

    /**
     * code 为 "200" 时取出 data，否则以服务器的提示报错
     */
    protected static <T> T unwrap(BaseResponse<T> response) {
        // The literal is the receiver, so a null code throws ServerException rather than
        // NullPointerException; a code of "500" throws too, and only "200" returns data.
        if (!"200".equals(response.getCode())) {
            throw new ExceptionHandle.ServerException(response.getMessage());
        }
        return response.getData();
    }
}
