// Stand-in for Huawei Scan Kit's scan screen (com.huawei.hms.hmsscankit), not a camera scanner: there is
// no camera here, so the user types or pastes the code's text. Confirming returns RESULT_OK with an HmsScan
// under "SCAN_RESULT"; going back returns RESULT_CANCELED.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class ScanKitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫一扫");
        final EditText input = new EditText(this);
        input.setHint("输入或粘贴码的内容");
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text)) return;
                setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", new HmsScan(text)));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);
        layout.addView(confirm);
        setContentView(layout);
    }
}
