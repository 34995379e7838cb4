// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (XPopup is not served here): the options the app sets.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public PopupPosition popupPosition = PopupPosition.Left;
    public boolean hasStatusBarShadow;
    public boolean isDestroyOnDismiss;
}
