// Stand-in for XPopup (com.lxj.xpopup): the confirm button's listener of the confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    /** The button was tapped. */
    void onConfirm();
}
