// Stand-in for XPopup (com.lxj.xpopup): a button listener of the confirm popup.
package com.lxj.xpopup.e;

public interface c_2 {
    /** The button was tapped. */
    void a();
}
