// Stand-in for OkGo's Response (com.lzy.okgo.model): a request's body, HTTP code (-1 when no answer came),
// success (a 2xx code) and message (the HTTP message, or the failure).
package com.lzy.okgo.model;

public class Response<T> {
  private final T body;
  private final int code;
  private final String message;

  public Response(T body, int code, String message) {
    this.body = body;
    this.code = code;
    this.message = message;
  }

  public T body() {
    return body;
  }

  public int code() {
    return code;
  }

  public boolean isSuccessful() {
    return code >= 200 && code < 300;
  }

  public String message() {
    return message;
  }
}
