/*
 * Shows a static, titled information table from its layout. The screen closes when the user taps
 * the frame container or the toolbar's navigation icon.
 */
package com.belsario.newgsgt.mvp.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsario.newgsgt.R;

public class TableLayoutActivity extends AppCompatActivity {
    private FrameLayout frameLayout;
    private Toolbar toolbar;
    private TextView infoTitle;

    /**
     * The annotation marks onCreate as needing API 21 for lint checks only; it adds no runtime
     * guard.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_layout);

        frameLayout = findViewById(R.id.framelayout);
        // Any tap on the frame that a child view does not consume closes the screen.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        infoTitle = findViewById(R.id.info_title);
        // Sets the title in code as the list of personal information shared with third parties.
        infoTitle.setText("第三方共享个人信息清单");
    }
}
