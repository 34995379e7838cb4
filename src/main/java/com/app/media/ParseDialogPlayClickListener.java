/*
 * Handles the play choice in the parse-result dialog. It dismisses the dialog, then starts
 * PlayerActivity with three extras whose keys are decoded at run time: the parsed URL, the owning
 * activity's toolbar title and a boolean false.
 */
package com.app.media;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.movie.activity.PlayerActivity;

public final class ParseDialogPlayClickListener implements View.OnClickListener {
    public final VideoParseBrowserCallback owner;
    public final AlertDialog dialog;
    public final parser.ParseResult result;

    public ParseDialogPlayClickListener(VideoParseBrowserCallback owner, AlertDialog dialog, parser.ParseResult result) {
        this.owner = owner;
        this.dialog = dialog;
        this.result = result;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoParseBrowserCallback callback = this.owner;
        // Dismissing here is required because this handler replaces the button's automatic
        // dismiss.
        this.dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra(VideoParseBrowserCallback.stringDecrypt("5a6a73"), this.result.getUrl());
        intent.putExtra(VideoParseBrowserCallback.stringDecrypt("5b70707564"), callback.owner.binding.toolbar.getTitle());
        intent.putExtra(VideoParseBrowserCallback.stringDecrypt("46777268727e"), false);
        // callback.owner supplies both the context for the target class and the activity that
        // starts it.
        intent.setClass(callback.owner.context, PlayerActivity.class);
        callback.owner.startActivity(intent);
    }
}
