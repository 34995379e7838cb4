/*
 * Starts a download of a video link after closing the dialog that offered it. If the owner's
 * context lacks the decoded permission, MainActivity.showPermissionDialog is shown and nothing is
 * queued. Otherwise an Aria task is created for the prefixed, cleaned url, saved under the storage
 * root in a path built from the app name and the current time. A snackbar then offers an action
 * handled by ScreenClickListener kind 2.
 */
package com.app.media

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.app.yd.databinding.ActivityShortVideoBinding
import com.arialyy.aria.core.Aria
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Date
import permission.PermissionHelper
import util.StoragePaths

class DownloadClickListener(
    val  host: ShortVideoCallback,
    val  dialog: AlertDialog,
    val url: String
): View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog is dismissed before the permission check, so it closes on both paths.
        dialog.dismiss()

        if (!PermissionHelper.hasPermission(
                host.owner.context,
                ShortVideoCallback.decode("3f56534f445f5413074c4e465d4359435f58193a5556565f5b43434455484e4556544a555e42444a5f5b")
            )
        ) {
            MainActivity.showPermissionDialog(host.owner.context)
        } else{

            // Aria's own permission check is skipped because the permission was checked just
            // above, and ignoreFilePathOccupy lets the task go ahead even if the target path is
            // already taken. The file name includes the current Date formatted with a decoded
            // pattern.
            Aria.download(host.owner.context)
                .load(ShortVideoCallback.decode("3645595d") + url.replace(ShortVideoCallback.decode("02"), ""))
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(ShortVideoCallback.decode("b6167836126a"))
                .setFilePath(
                    StoragePaths.getRootPath() + ShortVideoCallback.decode("71")
                            + host.owner.getString(R.string.app_name) + ShortVideoCallback.decode("719e167836126ae720665458531b") +
                            SimpleDateFormat(ShortVideoCallback.decode("16593c1959190759")).format(Date())
                            + ShortVideoCallback.decode("701a441d")
                )
                .create()
            // The owner's binding must be an ActivityShortVideoBinding, or this cast throws after
            // the task has already been created.
            Snackbar.make((host.owner.binding as ActivityShortVideoBinding).root, ShortVideoCallback.decode("bb0b5c0d08550736731c34610d056a3a0c59013446261050"), Snackbar.LENGTH_LONG)
                .setAction(ShortVideoCallback.decode("bb355d310267"), ScreenClickListener(2, host))
                .show()
        }
    }
}
