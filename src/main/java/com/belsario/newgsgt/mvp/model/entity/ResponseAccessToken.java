/*
 * Carries the token reply from unified authentication. LoginPresenter.signIn reads its code and
 * access_token. When the user lookup is refused, signIn overwrites code and message with the user
 * reply's, so a "200" code on this object means both steps passed.
 */
package com.belsario.newgsgt.mvp.model.entity;

/**
 * 统一认证返回的 token
 */
public class ResponseAccessToken {
    private String code;
    private String message;
    /**
     * Passed to the user lookup inside signIn, and handed to the view once login succeeds.
     */
    private String access_token;
    private String refresh_token;
    private long expires_in;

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

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }
}
