/*
 * Shows a confirmation dialog with the title, URL and time of a page to collect, all read from the
 * launching Intent. Confirming posts these values, the collection id and the stored user name to
 * the configured server. It then finishes with RESULT_OK and the server's "msg" as an extra;
 * cancelling finishes with RESULT_CANCELED. The confirm button stays disabled while the request is
 * pending and is re-enabled only on error.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newgsgt.R;

/**
 * 收藏确认：展示要收藏的页面，确定后提交到服务器，并把服务器的 "msg" 返回给网页页面
 */
public class DialogWebActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The id is never displayed; it is only sent with the request.
     */
    private String collectionId;
    private String collectionTitle;
    private String collectionUrl;
    private String collectionTime;
    /**
     * Kept as a field so the error callback can enable it again after a failed post.
     */
    private View sureButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_web);
        // Touching outside does not close the dialog, so it ends through one of the two buttons or
        // the system back action.
        setFinishOnTouchOutside(false);
        // A missing extra gives null, which the TextView shows as empty text.
        collectionId = getIntent().getStringExtra("collectionId");
        collectionTitle = getIntent().getStringExtra("collectionTitle");
        collectionUrl = getIntent().getStringExtra("collectionUrl");
        collectionTime = getIntent().getStringExtra("collectionTime");
        ((TextView) findViewById(R.id.tv_collection_title)).setText(collectionTitle);
        ((TextView) findViewById(R.id.tv_collection_url)).setText(collectionUrl);
        ((TextView) findViewById(R.id.tv_collection_time)).setText(collectionTime);
        sureButton = findViewById(R.id.btn_collection_sure);
        sureButton.setOnClickListener(this);
        findViewById(R.id.btn_collection_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_collection_sure:
                // Disabled before posting, so a second tap cannot send the same collection twice
                // while the first is pending.
                sureButton.setEnabled(false);
                addCollection();
                break;
            case R.id.btn_collection_cancel:
                // The caller receives RESULT_CANCELED with no data, telling it nothing was sent.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    private void addCollection() {
        // 回调在主线程
        OkGo.<String>post(getString(R.string.config_server_url) + "api/collection/add")
                .params("collectionId", collectionId)
                .params("collectionTitle", collectionTitle)
                .params("collectionUrl", collectionUrl)
                .params("collectionTime", collectionTime)
                .params("userName", RxSPTool.getString(this, "userName"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Only the "msg" field of the JSON body is forwarded to the caller; other
                        // fields are ignored.
                        String msg = JSON.parseObject(response.body()).getString("msg");
                        setResult(RESULT_OK, new Intent().putExtra("msg", msg));
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        RxToast.info("收藏失败，请稍后重试");
                        // Re-enabling lets the user retry after the toast; the dialog stays open
                        // with the same values.
                        sureButton.setEnabled(true);
                    }
                });
    }
}
