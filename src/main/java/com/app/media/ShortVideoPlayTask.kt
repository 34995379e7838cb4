/*
 * Does the same as ShortVideoAutoPlayTask, but for ShortVideoResultCallback. When urls[0] contains
 * a decoded marker, it shows the player row, toasts and plays url. It then sets button1 to copy
 * the link through ClickActionListener and button2 to download it through SheetClickListener.
 */
package com.app.media

import android.view.View
import android.widget.Toast
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.app.yd.databinding.ActivityShortVideoBinding

class ShortVideoPlayTask (
    val host: ShortVideoResultCallback,
    val urls: Array<String>,
    val url: String,
): Runnable {
    override fun run() {
        // An empty urls array throws here, and a missing marker leaves the screen unchanged.
        if (urls[0]!!.contains(ShortVideoResultCallback.xorHexDecode("6c4b59555e"))) {
            val activity = host.owner
            val binding = activity.binding as ActivityShortVideoBinding
            // beginDelayedTransition must run before the visibility change for the change to be
            // animated.
            TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
            binding.linear.visibility = View.VISIBLE
            Toast.makeText(
                activity.context, ShortVideoResultCallback.xorHexDecode("f21b50112c5a223a4c213b41"),
                Toast.LENGTH_SHORT
            ).show()
            // The decoded character is removed from url before the prefix is added.
            binding.videoview.setUrl(
                    ShortVideoResultCallback.xorHexDecode("72485450") + url.replace(ShortVideoResultCallback.xorHexDecode("46"), "")
            )
            binding.videoview.start()
            // Kind 1 is not 0, so ClickActionListener takes its clipboard-copy branch.
            binding.button1.setOnClickListener(ClickActionListener(1, host, url))

            // Kind 2 is neither 0 nor 1, so SheetClickListener takes its download branch.
            binding.button2.setOnClickListener(SheetClickListener(2, host, url))
        }
    }
}
