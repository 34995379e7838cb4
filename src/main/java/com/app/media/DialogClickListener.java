/*
 * Routes a button click to one of three actions chosen by kind, with first and second carrying
 * that action's owner and argument. Kinds 0 and 1 hand the click and a dialog to static methods on
 * AppDetailsActivity and MainActivity. Any other kind builds a three-button dialog for a
 * short-video item. Its title and text come from a config entry that is reshaped into a map. The
 * real button handlers are attached only when the dialog is shown.
 */
package com.app.media;

import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.util.HashMap;

import json.JsonHelper;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1, or anything else for the short-video dialog; first and
     * second must have the types that branch casts to, or the click throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                AppDetailsActivity.openInBrowser((AppDetailsActivity) first, (AlertDialog) second, v);
                break;
            case 1:
                MainActivity.openLinkOrDismiss((MainActivity) first, (BottomSheetDialog) second, v);
                break;
            default: {
                // Default branch: first must be the short-video callback, and second the message
                // later passed to each of the dialog's button handlers.
                final ShortVideoCallback callback = (ShortVideoCallback) this.first;
                final String message = (String) this.second;
                // The config entry is serialized with Gson and parsed back through JsonHelper into
                // a map, so title and message can be read by key.
                final HashMap config = (HashMap) JsonHelper.getInstance().fromJson(new Gson().toJson(FirstActivity.config.get(ShortVideoCallback.decode("ba056a3a0c5901005c071464"))), new ShortVideoDialogTypeToken().getType());
                final ShortVideoActivity activity = callback.owner;
                // Buttons get null listeners here; ShortVideoDialogShowListener attaches the real ones once
                // shown.
                final AlertDialog dialog = new MaterialAlertDialogBuilder(activity.context).setPositiveButton(ShortVideoCallback.decode("b823691020750d056a3a0c59"), null).setNegativeButton(ShortVideoCallback.decode("b80a633e167634256815056a3a0c59"), null).setNeutralButton(ShortVideoCallback.decode("bb1870313467062374013172"), null).create();
                // String.valueOf shows a missing key as the text null instead of failing.
                dialog.setTitle(String.valueOf(config.get(ShortVideoCallback.decode("bb005c071464281f7e371263"))));
                dialog.setMessage(String.valueOf(config.get(ShortVideoCallback.decode("bb005c0714642b3a5a39124e"))));
                dialog.setOnShowListener(new ShortVideoDialogShowListener(callback, dialog, message));
                dialog.show();
                // The width is changed after show(), when the window's attributes are in place; on
                // a 1080 px wide screen, 1080 / 10 * 9 gives 972 px.
                final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = activity.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                dialog.getWindow().setAttributes(attributes);
                break;
            }
        }
    }
}
