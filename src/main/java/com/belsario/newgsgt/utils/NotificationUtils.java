package com.belsario.newgsgt.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Description:通知栏权限
 */
public class NotificationUtils {

    /**
     * Whether the user lets this app post notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
