/*
 * Holds the code and message the server returns for a push binding; LoginPresenter.bindPush treats
 * code "200" as success.
 */
package com.belsario.newgsgt.mvp.model.entity;

/**
 * 推送绑定的返回
 */
public class GeTuiLoginEntity {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
