// Stand-in for XPopup (com.lxj.xpopup): a popup's life-cycle callback.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    /** The popup's content was created. */
    void onCreated();

    /** The popup is shown. */
    void onShow();

    void onDismiss();
}
