/*
 * Dismisses a bottom sheet dialog when a view is clicked; kind picks a MainActivity helper, which
 * also gets the clicked view, or a plain dismiss.
 */
package com.app.media;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetClickListener implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialog dialog;

    public BottomSheetClickListener(BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 0 goes through the helper, and any other value falls through to a direct
        // dismiss.
        switch (kind) {
            case 0:
                MainActivity.dismissSheetFromView(dialog, view);
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
