/*
 * Single-call model over ConfigService.readMessage.
 */
package com.belsario.newgsgt.mvp.model;

import com.jess.arms.di.component.AppComponent;
import com.vondear.rxtool.RxSPTool;
import com.belsario.newgsgt.mvp.model.entity.BaseResponse;

import io.reactivex.Observable;

/**
 * 通用网页的 Model：把消息标记为当前用户已读
 */
public class CommonWebModel extends ApiModel {

    public CommonWebModel(AppComponent appComponent) {
        super(appComponent);
    }

    public Observable<BaseResponse<String>> markMessageRead(String msgId) {
        // The user name is read from shared preferences under "userName" on each call, so it must
        // have been saved there before a message is marked.
        return configService.readMessage(msgId, RxSPTool.getString(application, "userName"));
    }
}
