// Stand-in for XPopup (com.lxj.xpopup): a popup that opens under its anchor view and shades the part of
// the screen below it; the subclass gives its layout through getImplLayoutId.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }
}
