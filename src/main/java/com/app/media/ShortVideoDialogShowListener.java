/*
 * Attaches the real click handlers to the three buttons of a short-video dialog once it appears,
 * giving each the callback, the dialog and the message. This runs in onShow because AlertDialog's
 * getButton returns null before the dialog is shown. Setting listeners directly on the buttons
 * also stops the dialog from closing itself after each click.
 */
package com.app.media;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ShortVideoDialogShowListener implements DialogInterface.OnShowListener {
    public final ShortVideoCallback owner;
    public final AlertDialog dialog;
    public final String message;

    public ShortVideoDialogShowListener(ShortVideoCallback owner, AlertDialog dialog, String message) {
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        ShortVideoCallback callback = this.owner;
        AlertDialog dialog = this.dialog;
        String message = this.message;
        View button1 = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        View button2 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        View button3 = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        button1.setOnClickListener(new DownloadClickListener(callback, dialog, message));
        button2.setOnClickListener(new DialogActionListener(callback, dialog, message, 0));
        button3.setOnClickListener(new CopyClickListener(callback, dialog, message, 1));
    }
}
