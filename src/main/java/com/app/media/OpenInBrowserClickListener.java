/*
 * Opens the parse result's URL with an implicit Intent whose action string is decoded at run time,
 * so the system picks the activity that handles it.
 */
package com.app.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenInBrowserClickListener implements View.OnClickListener {
    public final Activity owner;
    public final parser.ParseResult result;

    public OpenInBrowserClickListener(Activity owner, parser.ParseResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        parser.ParseResult r = this.result;
        Activity callback = this.owner;
        try {
            Intent intent = new Intent();
            intent.setAction(VideoParseActivity.decryptString("0b0a0f131803084f42021f140e1f5f4a0712180304457d1a0917"));
            // A null URL makes Uri.parse throw, and the catch below absorbs that error.
            intent.setData(Uri.parse(r.getUrl()));
            callback.startActivity(intent);
        } catch (Exception e) {
            // If no activity handles the intent, the exception is only logged and the click has no
            // visible effect.
            e.printStackTrace();
        }
    }
}
