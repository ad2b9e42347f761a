// Stand-in for the Aliyun mobile push entry point (com.alibaba.sdk.android.push): init() sets up the app's
// CloudPushService, whose device id stays the same across starts.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class PushServiceFactory {
    private static CloudPushService service;

    public static synchronized void init(Context context) {
        service = new CloudPushService(context.getApplicationContext());
    }

    public static synchronized CloudPushService getCloudPushService() {
        return service;
    }
}
