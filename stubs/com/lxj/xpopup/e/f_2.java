// Stand-in for XPopup (com.lxj.xpopup): a popup's life-cycle callback.
package com.lxj.xpopup.e;

public interface f_2 {
    /** The popup's content was created. */
    void a();

    /** The popup is shown. */
    void b();

    void onDismiss();
}
