// Stand-in for the Aliyun mobile push callback (com.alibaba.sdk.android.push): the outcome of a push call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
