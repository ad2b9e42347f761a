/*
 * Maps an error from a request to a ResponseThrowable with a numeric code and a message for the
 * user. The checks run in order and the first match wins; anything unmatched becomes UNKNOWN.
 */
package com.belsario.newgsgt.utils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转成给用户看的提示
 */
public class ExceptionHandle {
    /**
     * Codes for failures that are not HTTP errors; an HTTP error uses its status code instead.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int SERVER_ERROR = 1006;

    public static ResponseThrowable handleException(Throwable e) {
        if (e instanceof HttpException) {
            // A 503 response, for example, gives code 503 and the message "网络错误(503)".
            int code = ((HttpException) e).code();
            return new ResponseThrowable(e, code, "网络错误(" + code + ")");
        } else if (e instanceof ServerException) {
            // The server's own message is kept, with a generic text when it is null.
            return new ResponseThrowable(e, SERVER_ERROR, e.getMessage() == null ? "请求失败" : e.getMessage());
        } else if (e instanceof JsonParseException || e instanceof com.alibaba.fastjson.JSONException) {
            return new ResponseThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            // An unknown host and a refused connection both count as a network error.
            return new ResponseThrowable(e, NETWORK_ERROR, "连接失败，请检查网络");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, TIMEOUT_ERROR, "连接超时，请稍后再试");
        } else if (e instanceof SSLException) {
            return new ResponseThrowable(e, SSL_ERROR, "证书验证失败");
        }
        return new ResponseThrowable(e, UNKNOWN, "未知错误");
    }

    /**
     * Checked wrapper that keeps the original error as its cause and exposes code and message as
     * public fields.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }

    /**
     * 服务器拒绝了请求（code 不是 "200"），带着服务器的提示
     */
    public static class ServerException extends RuntimeException {
        /**
         * Unchecked, so it can be thrown without a throws clause.
         */
        public ServerException(String message) {
            super(message);
        }
    }
}
