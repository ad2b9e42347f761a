// Stand-in for RxUI's shortened RxDialogSureCancel name (com.vondear.rxui.view.b.c_2): a thin alias.
package com.vondear.rxui.view.b;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.vondear.rxui.view.dialog.RxDialogSureCancel;

public class c_2 extends RxDialogSureCancel {
    public c_2(Context context) {
        super(context);
    }

    public TextView a() {
        return getSureView();
    }

    public TextView b() {
        return getContentView();
    }

    public ImageView c() {
        return getLogoView();
    }

    public TextView d() {
        return getCancelView();
    }
}
