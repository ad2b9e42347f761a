/*
 * Dialog that shows a view built by the caller, with a given theme and cancel flag, and passes
 * clicks on chosen child views to a callback along with the clicked view's id.
 */
package com.belsario.newgsgt.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Description:版本更新弹窗，内容由调用方传入
 */
public class UpdateDialog extends Dialog {
    private final View contentView;

    public interface ClickCallBack {
        void onClickDialogChild(int viewId);
    }

    public UpdateDialog(Context context, int themeResId, boolean cancelable, View contentView) {
        super(context, themeResId);
        this.contentView = contentView;
        setContentView(contentView);
        setCancelable(cancelable);
    }

    /**
     * 点击内容中的子控件时回调它的 id
     */
    public void setOnclickListener(int viewId, ClickCallBack callBack) {
        // The lookup searches only contentView, so viewId must name a view inside it.
        contentView.findViewById(viewId).setOnClickListener(v -> callBack.onClickDialogChild(v.getId()));
    }
}
