package com.app.media

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import parser.ParseResult

class DialogActionListener(val outer: Any, val dialog: AlertDialog, val args: Any?, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val callback = outer as ShortVideoCallback
                val link = args as String
                dialog.dismiss()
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
                val listener = outer as `VideoParseBrowserActivity$1`
                val resource = args as ParseResult
                dialog.dismiss()
                val activity = listener.owner
                (activity.context.getSystemService(`VideoParseBrowserActivity$1`.stringDecrypt("")) as ClipboardManager)
                    .setPrimaryClip(
                        ClipData.newPlainText(
                            `VideoParseBrowserActivity$1`.stringDecrypt(""),
                            resource.getUrl()
                        )
                    )
                Toast.makeText(
                    activity.context,
                    `VideoParseBrowserActivity$1`.stringDecrypt(""),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
