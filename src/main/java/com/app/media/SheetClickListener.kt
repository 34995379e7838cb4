/*
 * Routes a click by kind. Kind 0 goes to MainActivity.openLinkOrDismissQuiet with a
 * BottomSheetDialog, and kind 1 goes to RandomBeautiesActivity.onOpenClicked with an AlertDialog.
 * Any other kind queues an Aria download of the link in data for the ShortVideoResultCallback in
 * target. This branch mirrors DownloadClickListener but checks no permission and dismisses no
 * dialog, and its snackbar action passes the activity rather than the callback. ShortVideoPlayTask
 * installs this listener with kind 2 on its second button.
 */
package com.app.media

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.app.yd.databinding.ActivityShortVideoBinding
import com.arialyy.aria.core.Aria
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Date
import util.StoragePaths

class SheetClickListener(
    val kind: Int,
    val target: Any,
    val data:Any

): View.OnClickListener {
    override fun onClick(v: View?) {
        // kinds 0 and 1 belong to other screens, any other kind downloads the video
        when (kind) {
            0 -> MainActivity.openLinkOrDismissQuiet(target as MainActivity, data as BottomSheetDialog, v as View)
            1 -> RandomBeautiesActivity.onOpenClicked(target as RandomBeautiesActivity, data as AlertDialog, v as View)
            else -> {
                val callback = target as ShortVideoResultCallback
                val url = data as String
                val activity = callback.owner
                // The loaded link has the same form ClickActionListener copies: decoded prefix
                // plus url without the decoded character. The file path joins the storage root,
                // the app name, decoded pieces and the current time formatted with a decoded
                // pattern. ignoreCheckPermissions means Aria does not verify storage permission
                // itself here.
                Aria.download(activity.context)
                    .load(
                            ShortVideoResultCallback.xorHexDecode("72485450") + url.replace(
                                ShortVideoResultCallback.xorHexDecode("46"),
                                ""
                            )
                    )
                    .ignoreCheckPermissions()
                    .ignoreFilePathOccupy()
                    .setExtendField(ShortVideoResultCallback.xorHexDecode("f21b753b1f67"))
                    .setFilePath(
                        StoragePaths.getRootPath() + ShortVideoResultCallback.xorHexDecode("35") + activity.getString(R.string.app_name)+ShortVideoResultCallback.xorHexDecode("35931b753b1f67ea2d6b59555e16") +
                                SimpleDateFormat(ShortVideoResultCallback.xorHexDecode("5254311454140a54")).format(Date())+ShortVideoResultCallback.xorHexDecode("34174910")
                    )
                    .create()
                // The snackbar appears once the task is created. Its action opens the download
                // screen (ScreenClickListener, default branch).
                Snackbar.make((activity.binding as ActivityShortVideoBinding).root, ShortVideoResultCallback.xorHexDecode("ff06510005580a3b7e11396c0008673701540c394b2b1d5d"), Snackbar.LENGTH_LONG)
                    .setAction(ShortVideoResultCallback.xorHexDecode("ff38503c0f6a"), ScreenClickListener(4, activity))
                    .show()
            }
        }
    }
}
