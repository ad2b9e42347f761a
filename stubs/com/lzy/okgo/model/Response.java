// Stand-in for OkGo's Response (com.lzy.okgo.model): a request's body a(), HTTP code b() (-1 when no answer came),
// success f() (a 2xx code) and message g() (the HTTP message, or the failure).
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

  public T a() {
    return body;
  }

  public int b() {
    return code;
  }

  public boolean f() {
    return code >= 200 && code < 300;
  }

  public String g() {
    return message;
  }
}
