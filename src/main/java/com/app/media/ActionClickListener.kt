/*
 * Dispatches a click to one of four handlers chosen by kind, casting the untyped first and second
 * values to the types each branch expects, so a kind paired with the wrong objects throws
 * ClassCastException on click. Kinds 0 to 2 pass the activity, dialog and clicked view to static
 * methods on that activity. Any other kind copies a prefixed string to the clipboard and shows a
 * toast.
 */
package com.app.media

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

// Click listener whose action is selected by kind
class ActionClickListener(
    val kind: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> { val activity = first as AppDetailsActivity; val dialog = second as AlertDialog
        AppDetailsActivity.onDownloadConfirm(activity, dialog, view) }
            1 -> { val activity = first as LanzouFolderActivity; val dialog = second as BottomSheetDialog
        LanzouFolderActivity.onCopyClick(activity, dialog, view) }
            2 -> { val activity = first as NewsActivity; val dialog = second as AlertDialog
        NewsActivity.copyToClipboard(activity, dialog, view) }
            else -> { val callback = first as ShortVideoCallback; val result = second as String
        // A failed service lookup, cast or copy is caught and only printed, so no toast appears.
        try {
            val clipboard = view.context.getSystemService(ShortVideoCallback.decode("3d565c404b54574a4f")) as ClipboardManager
            val clip = ClipData.newPlainText(ShortVideoCallback.decode("3d565c404b54574a4f"), ShortVideoCallback.decode("3645595d") + result.replace(ShortVideoCallback.decode("02"), ""))
            clipboard.setPrimaryClip(clip)
            Toast.makeText(callback.owner.context, ShortVideoCallback.decode("bb18703134670937412c364c"), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        } }
        }
    }
}
