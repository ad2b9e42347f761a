/*
 * Downloads the file named by the intent's download_url and file_name extras through the inherited
 * download routine, then shows a toast once it returns a result.
 */
package com.belsario.newgsgt.utils.service;

import android.content.Intent;

import com.vondear.rxtool.view.RxToast;

/**
 * Description:下载网页中的文件（应用等），通知栏显示进度，完成后提示
 */
public class DownLoadFileService extends DownLoadAppService {
    private static final int NOTIFY_ID = 11;

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null result from download counts as failure, so no toast is shown then.
        if (download(intent.getStringExtra("download_url"), intent.getStringExtra("file_name"), NOTIFY_ID) != null) {
            RxToast.info("下载完成");
        }
    }
}
