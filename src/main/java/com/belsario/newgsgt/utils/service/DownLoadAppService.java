/*
 * Handles downloads on the IntentService worker thread, one intent at a time. onHandleIntent reads
 * the URL, file name and notification id, and download streams the body into the app's external
 * Downloads folder while updating a progress notification. A successful file is posted as an
 * UpdateEvent on EventBus. On failure the file is deleted, the notification says so, and nothing
 * is posted.
 */
package com.belsario.newgsgt.utils.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.belsario.newgsgt.R;
import com.belsario.newgsgt.mvp.model.entity.UpdateEvent;
import com.vondear.rxtool.view.RxToast;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description:下载安装包，通知栏显示进度，完成后发送 UpdateEvent
 */
public class DownLoadAppService extends IntentService {
    /**
     * Notification channel id; on Android 8.0 and later it must exist before notify is called.
     */
    private static final String CHANNEL_ID = "download";

    public DownLoadAppService() {
        super("DownLoadAppService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File file = download(intent.getStringExtra("download_url"), intent.getStringExtra("download_file"),
                intent.getIntExtra("download_id", 10));
        if (file != null) {
            EventBus.getDefault().post(new UpdateEvent(file));
        }
    }

    /**
     * 下载到应用的外部下载目录，失败时提示并返回 null
     */
    protected File download(String url, String fileName, int notifyId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so doing it for every
            // download is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(fileName)
                .setContentText("正在下载")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, true);
        manager.notify(notifyId, builder.build());
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // execute blocks, which is fine on the service's worker thread; try-with-resources closes
        // the response on every path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A non-2xx status or a missing body goes through the same failure path as a
                // network error.
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    done += length;
                    // Example: 3 MB of 12 MB gives 25; an unknown length (-1) gives -1, which is
                    // never shown, so the bar stays indeterminate.
                    int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    // A notification is updated only when the percentage changes, so there are
                    // about 101 updates at most.
                    if (progress != shown && progress >= 0) {
                        shown = progress;
                        manager.notify(notifyId, builder.setProgress(100, progress, false).setContentText(progress + "%").build());
                    }
                }
            }
            // setProgress(0, 0, false) removes the bar and leaves only the text.
            manager.notify(notifyId, builder.setProgress(0, 0, false).setContentText("下载完成").build());
            return file;
        } catch (Exception e) {
            // Removes the partial file so no truncated package is passed on.
            file.delete();
            manager.notify(notifyId, builder.setProgress(0, 0, false).setContentText("下载失败").build());
            RxToast.info("下载失败");
            return null;
        }
    }
}
