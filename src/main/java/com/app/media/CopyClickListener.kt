/*
 * Routes a click by kind. Kind 0 forwards host, dialog, url and the view to
 * BrowserActivity.invokeOpenUrlAction. Any other kind treats host as a ShortVideoCallback, closes
 * the dialog, copies a prefixed form of url to the clipboard and shows a short toast. Unlike
 * ClickActionListener, this path has no try block, so its errors reach the caller.
 */
package com.app.media

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

class  CopyClickListener (
    val host: Any,
    val dialog: AlertDialog,
    val url: String,
    val kind: Int,
): View.OnClickListener {
    override fun onClick(v: View?) {
        // kind 0 belongs to BrowserActivity, any other kind copies the video link
        when (kind) {
            0 -> BrowserActivity.invokeOpenUrlAction(host as BrowserActivity, dialog, url, v as View)
            else -> {
                val callback = host as ShortVideoCallback
                // The dialog is dismissed first, so it stays closed even if a later clipboard step
                // throws.
                dialog.dismiss()
                val activity = callback.owner
                // The owner's context is used instead of v, so a null view does not matter in this
                // branch.
                val clipboard =
                    activity.context.getSystemService(ShortVideoCallback.decode("3d565c404b54574a4f")) as ClipboardManager
                // The label reuses the decoded service name; the text is the decoded prefix plus
                // url with the decoded character stripped out.
                val clip = ClipData.newPlainText(
                    ShortVideoCallback.decode("3d565c404b54574a4f"),
                    "${ShortVideoCallback.decode("3645595d")}${url.replace(ShortVideoCallback.decode("02"), "")}"
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    activity.context,
                    ShortVideoCallback.decode("bb18703134670937412c364c"),
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
    }
}
