// Stand-in for XPopup's com.lxj.xpopup.core.DrawerPopupView (XPopup is not served here):
// a panel that slides in from the side given by PopupInfo.popupPosition.
package com.lxj.xpopup.core;

import android.content.Context;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }
}
