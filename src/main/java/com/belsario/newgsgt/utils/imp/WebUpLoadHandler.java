/*
 * Connects a web page's file input to Android's content picker. openFileChooser stores the page's
 * callback and starts a chooser for result with request code 4. The host activity must pass that
 * result to onResult, which delivers the chosen URIs, or null, once and then clears the callback.
 */
package com.belsario.newgsgt.utils.imp;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Description:网页选择文件，结果由页面 onActivityResult 的请求码 4 交回
 */
public class WebUpLoadHandler {
    public static final int REQUEST_CODE = 4;

    private final Activity activity;
    /**
     * At most one pending callback; it is null when no picker is open.
     */
    private ValueCallback<Uri[]> callback;

    public WebUpLoadHandler(Activity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        // An earlier unanswered request gets null first, so that page is not left waiting forever.
        if (this.callback != null) {
            this.callback.onReceiveValue(null);
        }
        this.callback = callback;
        String[] acceptTypes = params == null ? null : params.getAcceptTypes();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptTypes != null && acceptTypes.length == 1 && !acceptTypes[0].isEmpty() ? acceptTypes[0] : "*/*");
        if (acceptTypes != null && acceptTypes.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        }
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_CODE);
    }

    /**
     * 把选中的文件交回网页，取消时交回 null
     */
    public void onResult(int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        Uri[] uris = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // A multi-select returns ClipData, while a single pick may only fill getData.
            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[]{data.getData()};
            }
        }
        // A cancel or an empty result passes null, which tells the page that no file was chosen.
        callback.onReceiveValue(uris);
        // Cleared so a repeated result is ignored.
        callback = null;
    }
}
