// Stand-in for OkGo (com.lzy.okgo): entry point for form POST requests, handed on to one shared okhttp3 OkHttpClient.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;
import okhttp3.OkHttpClient;

public class OkGo {
  private static final OkHttpClient CLIENT = new OkHttpClient();

  public static <T> PostRequest<T> post(String url) {
    return new PostRequest<>(url, CLIENT);
  }
}
