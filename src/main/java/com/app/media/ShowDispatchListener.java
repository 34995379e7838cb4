/*
 * Finishes dialog setup once a dialog is shown, with kind choosing the dialog type. Kind 0 wires
 * the three buttons of a parse-result AlertDialog to the play action, the open-in-browser action
 * and a DialogActionListener. Any other kind expands a BottomSheetDialog and attaches a
 * MusicSheetCallback bound to a fragment and its music-play binding.
 */
package com.app.media;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.app.yd.databinding.DialogMusicPlayBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class ShowDispatchListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object first;
    public final AppCompatDialog dialog;
    public final Object second;

    /**
     * kind comes last in the constructor. first, dialog and second must match the casts of the
     * chosen kind, or onShow throws ClassCastException.
     */
    public ShowDispatchListener(Object first, AppCompatDialog dialog, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.dialog = dialog;
        this.second = second;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                VideoParseBrowserCallback owner = (VideoParseBrowserCallback) first;
                AlertDialog alertDialog = (AlertDialog) dialog;
                parser.ParseResult result = (parser.ParseResult) second;
                // The positive, negative and neutral buttons exist only
                // after show. Setting their listeners here bypasses auto-dismiss, so only the
                // positive handler closes the dialog.
                Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button btnNeutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                btnPositive.setOnClickListener(new ParseDialogPlayClickListener(owner, alertDialog, result));
                // The browser action starts from the callback's owning activity, because
                // startActivity needs an Activity.
                btnNegative.setOnClickListener(new OpenInBrowserClickListener(owner.owner, result));
                btnNeutral.setOnClickListener(new DialogActionListener(owner, alertDialog, result, 1));
                return;
            default:
                BottomSheetDialog sheet = (BottomSheetDialog) dialog;
                DialogMusicPlayBinding dialogMusicPlayBinding = (DialogMusicPlayBinding) second;
                // design_bottom_sheet is the Material library's frame inside a BottomSheetDialog.
                // requireNonNull turns a missing frame into an immediate NullPointerException.
                FrameLayout bottomSheet = (FrameLayout) sheet.findViewById(R.id.design_bottom_sheet);
                Objects.requireNonNull(bottomSheet);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                // The sheet opens fully instead of peeking.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // first must be a Fragment for this kind. The callback also receives the
                // music-play binding.
                behavior.addBottomSheetCallback(new com.app.yd.fragment.MusicSheetCallback((androidx.fragment.app.Fragment) first, dialogMusicPlayBinding));
                return;
        }
    }
}
