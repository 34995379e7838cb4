/*
 * Handles a click on a view inside an AlertDialog, with the integer type deciding what target and
 * args hold. For type 0, target is a ShortVideoCallback and args is a link; the dialog is
 * dismissed and an activity is started through the callback's owner. For any other type, target is
 * a VideoParseBrowserCallback and args is a ParseResult, whose URL is copied to the clipboard.
 */
package com.app.media

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import parser.ParseResult

class DialogActionListener(val target: Any, val dialog: AlertDialog, val args: Any?, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // These casts throw ClassCastException if target and args do not match the type
                // given at construction, so callers must pair them correctly.
                val callback = target as ShortVideoCallback
                val link = args as String
                dialog.dismiss()
                // The URI is the string returned by ShortVideoCallback.decode, followed by the
                // link with every occurrence of a second decode result removed.
                val uri = Uri.parse(
                        ShortVideoCallback.decode("")
                                + link.replace(ShortVideoCallback.decode(""), "")
                )
                val intent = Intent()
                intent.setAction(ShortVideoCallback.decode(""))
                intent.setData(uri)
                callback.owner.startActivity(intent)
            }

            else -> {
                val callback = target as VideoParseBrowserCallback
                val result = args as ParseResult
                dialog.dismiss()
                val activity = callback.owner
                (activity.context.getSystemService(VideoParseBrowserCallback.stringDecrypt("")) as ClipboardManager)
                    .setPrimaryClip(
                        ClipData.newPlainText(
                            VideoParseBrowserCallback.stringDecrypt(""),
                            result.getUrl()
                        )
                    )
                Toast.makeText(
                    activity.context,
                    VideoParseBrowserCallback.stringDecrypt(""),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
