/*
 * Downloads the file named in the launching intent and shows its name, size and progress. The
 * finished file goes to another app through a FileProvider content URI. onCreate reads the extras
 * and calls download; OkHttp runs its callback on a worker thread, so each UI change is posted
 * with runOnUiThread. The file field is set only after a complete copy, which gates the open
 * button, and onDestroy cancels the call that is still running.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.view.RxToast;
import com.vondear.rxui.view.RxProgressBar;
import com.belsario.newgsgt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件预览：下载网页中的文件（"fileUrl"，"fileName"，"fileLength"）并显示进度，完成后用系统应用打开
 */
public class TbsFileOpenActivity extends AppCompatActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.password_line)
    View mPasswordLine;
    @BindView(R.id.tv_filename)
    TextView mTvFilename;
    @BindView(R.id.tv_filesize)
    TextView mTvFilesize;
    @BindView(R.id.progress_download)
    RxProgressBar mProgressDownload;
    @BindView(R.id.tv_open_file)
    TextView mTvOpenFile;
    @BindView(R.id.original_container)
    LinearLayout mOriginalContainer;
    @BindView(R.id.rl_out)
    RelativeLayout mRlOut;
    @BindView(R.id.iv_file_pic)
    ImageView mIvFilePic;
    @BindView(R.id.file_toolbar)
    Toolbar mFileToolbar;

    private String fileUrl;
    private String fileName;
    /**
     * Size in bytes from the intent, or 0 if it is absent; it is used for display and as the
     * progress total when the server sends no length.
     */
    private long fileLength;
    /**
     * Stays null until the whole body has been written, so a tap on the open button does nothing
     * earlier; it is only assigned on the main thread.
     */
    private File file;
    /**
     * Held so that onDestroy can cancel a download that is still running.
     */
    private Call downloadCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_file_open);
        ButterKnife.bind(this);
        mFileToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fileUrl = getIntent().getStringExtra("fileUrl");
        fileName = getIntent().getStringExtra("fileName");
        fileLength = getIntent().getLongExtra("fileLength", 0);
        if (TextUtils.isEmpty(fileName)) {
            // With no name supplied, the last URL path segment is used, e.g. ".../docs/report.pdf"
            // gives "report.pdf".
            fileName = Uri.parse(fileUrl).getLastPathSegment();
        }
        mTvFilename.setText(fileName);
        mTvFilesize.setText(Formatter.formatFileSize(this, fileLength));
        mTvOpenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (file != null) {
                    openFile();
                }
            }
        });
        // getExternalFilesDir returns null when external storage is unavailable, and then the
        // internal files directory is used.
        File dir = getExternalFilesDir(null);
        download(new File(dir != null ? dir : getFilesDir(), fileName));
    }

    private void download(final File target) {
        mProgressDownload.setMax(100);
        mProgressDownload.setProgress(0);
        mTvOpenFile.setText("正在下载...");
        // Every download builds its own OkHttpClient.
        downloadCall = new OkHttpClient().newCall(new Request.Builder().url(fileUrl).build());
        // 回调在 OkHttp 的工作线程，界面更新切回主线程
        downloadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelling from onDestroy also ends in onFailure; the isCanceled check keeps
                // that from being reported as a failure.
                if (!call.isCanceled()) {
                    onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return for
                // a non-2xx status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        onDownloadFailed();
                        return;
                    }
                    // contentLength is -1 when unknown, so the intent's length is used instead; if
                    // that is also 0, progress stays 0 until completion sets it to 100.
                    long total = body.contentLength() > 0 ? body.contentLength() : fileLength;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read;
                        int shown = 0;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Example: 5,000 of 20,000 bytes gives 25. The value is capped at 100
                            // for when more bytes arrive than the total taken from the intent.
                            int progress = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                            // A UI message is posted only when the percentage changes, not once
                            // per 8 KB buffer, so there are about 101 updates at most.
                            if (progress != shown) {
                                shown = progress;
                                showProgress(progress);
                            }
                        }
                    }
                    // Runs only after the copy reached end of stream and both streams were closed,
                    // so the file is complete when it is published to the field.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            file = target;
                            mProgressDownload.setProgress(100);
                            mTvOpenFile.setText("打开文件");
                            openFile();
                        }
                    });
                } catch (IOException e) {
                    onDownloadFailed();
                }
            }
        });
    }

    private void showProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDownload.setProgress(progress);
            }
        });
    }

    private void onDownloadFailed() {
        // Called from the OkHttp thread, so the label change is posted to the main thread.
        RxToast.info("文件下载失败");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTvOpenFile.setText("文件下载失败");
            }
        });
    }

    /**
     * Expects file to be non-null; the open button and the completion handler both ensure this.
     */
    private void openFile() {
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(this, "com.belsario.newgsgt.fileProvider", file);
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        // Without this read grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            RxToast.info("没有可以打开该文件的应用");
        }
    }

    @Override
    protected void onDestroy() {
        if (downloadCall != null) {
            // Cancelling stops the request, and its onFailure callback then skips the failure
            // message.
            downloadCall.cancel();
        }
        super.onDestroy();
    }
}
