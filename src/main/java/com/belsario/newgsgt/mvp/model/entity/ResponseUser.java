/*
 * Holds the user-info reply from unified authentication. signIn checks only its code: a code other
 * than "200" is copied, with its message, onto the token reply. userName and realName are not read
 * there.
 */
package com.belsario.newgsgt.mvp.model.entity;

/**
 * 统一认证返回的用户信息
 */
public class ResponseUser {
    private String code;
    private String message;
    private String userName;
    private String realName;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
