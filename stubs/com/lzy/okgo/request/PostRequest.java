// Stand-in for OkGo's PostRequest (com.lzy.okgo.request): a form POST (params as okhttp3 FormBody), run
// synchronously or asynchronously with a string callback answered on the main thread (execute).
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class PostRequest<T> {
  private final String url;
  private final OkHttpClient client;
  private final Map<String, String> params = new LinkedHashMap<>();
  private Object tag;

  public PostRequest(String url, OkHttpClient client) {
    this.url = url;
    this.client = client;
  }

  public PostRequest<T> tag(Object tag) {
    this.tag = tag;
    return this;
  }

  public PostRequest<T> params(String key, String value) {
    params.put(key, value);
    return this;
  }

  private Request request() {
    FormBody.Builder form = new FormBody.Builder();
    for (Map.Entry<String, String> e : params.entrySet()) {
      if (e.getValue() != null) form.add(e.getKey(), e.getValue());
    }
    return new Request.Builder().url(url).tag(tag).post(form.build()).build();
  }

  /** Runs the request on the calling thread. */
  public okhttp3.Response execute() throws IOException {
    return client.newCall(request()).execute();
  }

  /** Runs the request in the background; a 2xx answer goes to onSuccess, anything else to onError, on the main thread. */
  public void execute(final StringCallback callback) {
    client.newCall(request()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        deliver(callback, new Response<String>(null, -1, String.valueOf(e)));
      }

      @Override
      public void onResponse(Call call, okhttp3.Response response) {
        try (ResponseBody body = response.body()) {
          deliver(callback, new Response<String>(body.string(), response.code(), response.message()));
        } catch (IOException e) {
          onFailure(call, e);
        }
      }
    });
  }

  private static void deliver(final StringCallback callback, final Response<String> response) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (response.isSuccessful()) callback.onSuccess(response);
      else callback.onError(response);
    });
  }
}
