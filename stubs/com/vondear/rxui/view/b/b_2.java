// Stand-in for RxUI's shortened RxDialogLoading name (com.vondear.rxui.view.b.b_2): a thin alias.
package com.vondear.rxui.view.b;

import android.content.Context;

import com.vondear.rxui.view.dialog.RxDialogLoading;

public class b_2 extends RxDialogLoading {
    public b_2(Context context) {
        super(context);
    }

    public void a(String loadingText) {
        setLoadingText(loadingText);
    }
}
