/*
 * Listener that, when a bottom sheet is shown, passes the owner, sheet, view binding and shown
 * dialog to one of two static setup methods. Kind 0 needs a MainActivity owner and a
 * DialogInformBinding. Any other kind needs a SniffAudioFragment and a DialogMusicPlayBinding. All
 * four fields are fixed in the constructor.
 */
package com.app.media;

import android.content.DialogInterface;

import androidx.viewbinding.ViewBinding;

import com.app.yd.databinding.DialogInformBinding;
import com.app.yd.databinding.DialogMusicPlayBinding;
import com.app.yd.fragment.SniffAudioFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object owner;
    public final BottomSheetDialog dialog;
    public final ViewBinding binding;

    public DialogShowListener(Object owner, BottomSheetDialog dialog, ViewBinding binding, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
        this.binding = binding;
    }

    @Override
    public final void onShow(DialogInterface di) {
        int kind = this.kind;
        BottomSheetDialog dialog = this.dialog;
        ViewBinding binding = this.binding;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                MainActivity.setupSheetBehavior((MainActivity) owner, dialog, (DialogInformBinding) binding, di);
                break;
            // Every kind other than 0 arrives here, so a wrong owner or binding type throws
            // ClassCastException when the sheet shows, not at construction.
            default:
                SniffAudioFragment.setupPlayerSheet((SniffAudioFragment) owner, dialog, (DialogMusicPlayBinding) binding, (DialogInterface) di);
                break;
        }
    }
}
