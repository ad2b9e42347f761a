// Stand-in for the Tencent X5 CookieSyncManager (com.tencent.smtt.sdk): sync() writes the platform
// cookie store to disk, as the platform's own CookieSyncManager does.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    public static CookieSyncManager createInstance(Context context) {
        return INSTANCE;
    }

    public static CookieSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }

    /** Syncing runs only when sync() is called, so there is no background sync to stop. */
    public void stopSync() {
    }
}
