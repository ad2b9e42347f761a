// Stand-in for XPopup (com.lxj.xpopup): where an anchored popup opens.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Bottom
}
