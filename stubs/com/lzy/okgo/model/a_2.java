// Stand-in for OkGo's shortened Response name (com.lzy.okgo.model.a_2): the same response; every response is made as one.
package com.lzy.okgo.model;

public class a_2<T> extends Response<T> {
  public a_2(T body, int code, String message) {
    super(body, code, message);
  }
}
