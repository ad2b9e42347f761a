/*
 * Part-shadow popup that inflates popup_web_more and shows or hides the add-to-desktop, share and
 * collect items according to three constructor flags. Each visible item closes the popup and
 * reports its type code to the callback.
 */
package com.belsario.newgsgt.utils;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.belsario.newgsgt.R;
import com.belsario.newgsgt.utils.imp.PopWinClickCallback;

/**
 * Description:网页右上角的更多菜单（添加到桌面、分享、收藏），只显示可用的项
 */
public class CustomPartShadowPopupView extends PartShadowPopupView {
    private final PopWinClickCallback callback;
    private final boolean showAddDesktop;
    private final boolean share;
    private final boolean collection;

    public CustomPartShadowPopupView(Context context, PopWinClickCallback callback, boolean showAddDesktop, boolean share, boolean collection) {
        super(context);
        this.callback = callback;
        this.showAddDesktop = showAddDesktop;
        this.share = share;
        this.collection = collection;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_web_more;
    }

    @Override
    protected void onCreate() {
        // The type codes (1 add to desktop, 2 share, 3 collect) must match what the callback's
        // implementer expects.
        setItem(R.id.tv_add_desktop, showAddDesktop, 1);
        setItem(R.id.tv_share, share, 2);
        setItem(R.id.tv_collection, collection, 3);
    }

    private void setItem(int viewId, boolean enabled, int type) {
        View item = findViewById(viewId);
        // GONE also removes hidden items from the layout, so the menu shrinks instead of leaving
        // gaps.
        item.setVisibility(enabled ? View.VISIBLE : View.GONE);
        item.setOnClickListener(v -> {
            // The popup is dismissed before the callback runs.
            dismiss();
            callback.onItemClick(type);
        });
    }
}
