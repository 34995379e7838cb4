/*
 * Sends a view click to one of three handlers chosen by kind. Kind 0 runs a MainActivity link
 * action with a bottom sheet, kind 1 stores a music map on the activity reached through a
 * MusicKgCallback.Play, and kind 2 runs a RandomBeautiesActivity copy action with an alert dialog.
 */
package com.app.media;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

/**
 * kind selects one of three unrelated click targets. first and second must match the types that
 * case casts to, or the click throws ClassCastException.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A kind other than 0, 1 or 2 makes the click do nothing.
        switch (kind) {
            case 0:
                MainActivity.openLinkOrDismissOnFail((MainActivity) first, (BottomSheetDialog) second, view);
                return;
            case 1:
                MusicKgCallback.Play callback = (MusicKgCallback.Play) first;
                HashMap music = (HashMap) second;
                // This case ignores the clicked view and reaches the activity through the play
                // callback's searchCallback.
                MusicKgActivity.setMusicMap(callback.searchCallback.activity, music);
                return;
            case 2:
                RandomBeautiesActivity.onCopyClicked((RandomBeautiesActivity) first, (AlertDialog) second, view);
                return;
        }
    }
}
