// Stand-in for RxUI's RxDialogLoading (com.vondear.rxui.view.dialog): a spinner and a text, built in code.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RxDialogLoading extends Dialog {
    private final TextView text;

    public RxDialogLoading(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        root.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setTextColor(Color.BLACK);
        text.setPadding(pad, 0, 0, 0);
        text.setText("加载中...");
        root.addView(text);
        setContentView(root);
    }

    public void setLoadingText(CharSequence loadingText) {
        text.setText(loadingText);
    }
}
