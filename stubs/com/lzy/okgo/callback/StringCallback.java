// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback): a request's answer as a string Response.
package com.lzy.okgo.callback;

import android.util.Log;
import com.lzy.okgo.model.Response;

public abstract class StringCallback {
  public abstract void onSuccess(Response<String> response);

  public void onError(Response<String> response) {
    Log.w("OkGo", "request failed: " + response.code() + " " + response.message());
  }
}
