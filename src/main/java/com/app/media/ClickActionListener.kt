/*
 * Handles a click by branching on kind. Kind 0 passes the target, the dialog and the clicked view
 * to RandomBeautiesActivity.onDownloadClicked. Any other kind treats target as a
 * ShortVideoResultCallback and data as a link string, puts a prefixed form of the link on the
 * clipboard and shows a short toast. The casts run only when the click happens, so a mismatched
 * target or data type fails then rather than at construction.
 */
package com.app.media

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

class ClickActionListener (
    val kind: Int,
    val target: Any,
    val data: Any,
): View.OnClickListener {
    override fun onClick(v: View?) {
      // kind 0 belongs to RandomBeautiesActivity, any other kind copies the video link
      when (kind) {
            0 -> RandomBeautiesActivity.onDownloadClicked(target as RandomBeautiesActivity, data as AlertDialog, v as View)
            else -> {
                val callback = target as ShortVideoResultCallback
                val url = data as String
                try {
                    // v!! throws when no view is passed, but because it sits inside the try, that
                    // failure is caught and printed like any other.
                    val clipboard = v!!.context.getSystemService(ShortVideoResultCallback.xorHexDecode("795b514d46595a4742")) as ClipboardManager
                    // The same decoded string is both the system service name and the clip label.
                    // The clip text is a decoded prefix followed by url with every occurrence of a
                    // decoded character removed.
                    val clip = ClipData.newPlainText(
                        ShortVideoResultCallback.xorHexDecode("795b514d46595a4742"),
                        "${ShortVideoResultCallback.xorHexDecode("72485450")}${url.replace(ShortVideoResultCallback.xorHexDecode("46"), "")}"
                    )
                    clipboard.setPrimaryClip(clip)
                    // The toast uses the callback owner's context, not the clicked view's.
                    Toast.makeText(
                        callback.owner.context,
                        ShortVideoResultCallback.xorHexDecode("ff157d3c396a043a4c213b41"),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    // A failure in the clipboard or toast steps is only printed, so the click then
                    // has no visible effect.
                    e.printStackTrace()
                }
            }
        }
    }
}
