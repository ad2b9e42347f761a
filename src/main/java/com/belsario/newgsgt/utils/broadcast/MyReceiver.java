/*
 * Receiver that shows a short "added to desktop" toast for any intent it receives.
 */
package com.belsario.newgsgt.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Description:桌面快捷方式添加成功的回调
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "已添加到桌面", Toast.LENGTH_SHORT).show();
    }
}
