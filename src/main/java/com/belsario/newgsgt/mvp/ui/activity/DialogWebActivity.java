package com.belsario.newgsgt.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vondear.rxtool.o;
import com.vondear.rxtool.view.RxToast;
import com.belsario.newgsgt.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 收藏确认：展示要收藏的页面，确定后提交到服务器，并把服务器的 "msg" 返回给网页页面
 */
public class DialogWebActivity extends AppCompatActivity implements View.OnClickListener {
    private String collectionId;
    private String collectionTitle;
    private String collectionUrl;
    private String collectionTime;
    private View sureButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_web);
        setFinishOnTouchOutside(false);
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
                sureButton.setEnabled(false);
                addCollection();
                break;
            case R.id.btn_collection_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    private void addCollection() {
        FormBody body = new FormBody.Builder()
                .add("collectionId", nonNull(collectionId))
                .add("collectionTitle", nonNull(collectionTitle))
                .add("collectionUrl", nonNull(collectionUrl))
                .add("collectionTime", nonNull(collectionTime))
                .add("userName", nonNull(o.b(this, "userName")))
                .build();
        Request request = new Request.Builder()
                .url(getString(R.string.config_server_url) + "api/collection/add")
                .post(body)
                .build();
        // 回调在 OkHttp 的工作线程
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onCollectionFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String msg;
                try {
                    msg = JSON.parseObject(response.body().string()).getString("msg");
                } catch (RuntimeException | IOException e) {
                    onCollectionFailed();
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent().putExtra("msg", msg));
                        finish();
                    }
                });
            }
        });
    }

    private void onCollectionFailed() {
        RxToast.info("收藏失败，请稍后重试");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sureButton.setEnabled(true);
            }
        });
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
