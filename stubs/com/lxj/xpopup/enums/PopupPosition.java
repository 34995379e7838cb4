// Stand-in for XPopup's com.lxj.xpopup.enums.PopupPosition (XPopup is not served here).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
