/*
 * Generic wrapper that Gson fills from the config server's JSON.
 */
package com.belsario.newgsgt.mvp.model.entity;

/**
 * 配置服务器的统一返回：code 为 "200" 时 data 有效，否则 message 是服务器给出的原因
 */
public class BaseResponse<T> {
    /**
     * Held as a string so callers compare it with "200"; Gson turns a JSON number 200 into "200"
     * as well.
     */
    private String code;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
