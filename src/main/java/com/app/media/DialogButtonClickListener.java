/*
 * Sends a dialog button press to a static handler chosen by the kind code. It passes the stored
 * target, the dialog and the button index through unchanged.
 */
package com.app.media;

import android.content.DialogInterface;

import com.app.yd.fragment.AppList1Fragment;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                VideoParseActivity.invokeSelectApi((VideoParseActivity) this.target, dialogInterface, i);
                return;
            // Every kind other than 0 comes here, so target must then be an AppList1Fragment.
            default:
                AppList1Fragment.onDialogPositive((AppList1Fragment) this.target, dialogInterface, i);
                return;
        }
    }
}
