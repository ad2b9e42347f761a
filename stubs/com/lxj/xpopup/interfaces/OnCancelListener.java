// Stand-in for XPopup (com.lxj.xpopup): the cancel button's listener of the confirm popup.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    /** The button was tapped. */
    void onCancel();
}
