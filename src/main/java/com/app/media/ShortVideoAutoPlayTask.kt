/*
 * When a result arrives, checks whether the first string in urls contains a decoded marker. If it
 * does, it reveals the player row with an animated transition, shows a toast and plays the
 * prefixed url. It then wires button1 to ActionClickListener kind 3 and button2 to
 * DialogClickListener kind 2, both for the same host and url. Without the marker the screen is
 * left unchanged.
 */
package com.app.media

import android.view.View
import android.widget.Toast
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.app.yd.databinding.ActivityShortVideoBinding

class ShortVideoAutoPlayTask (
    val host: ShortVideoCallback,
    val urls: Array<String>,
    val url: String,
): Runnable {
    override fun run() {
        // urls must not be empty, or indexing throws here.
        if (urls[0]!!.contains(ShortVideoCallback.decode("2846545853"))) {
            val activity = host.owner
            val binding = activity.binding as ActivityShortVideoBinding
            // The transition is started before the visibility change so that the change is
            // animated.
            TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
            binding.linear.visibility = View.VISIBLE
            Toast.makeText(
                activity.context, ShortVideoCallback.decode("b6165d1c21572f37412c364c"),
                Toast.LENGTH_SHORT
            ).show()
            binding.videoview.setUrl(
                    ShortVideoCallback.decode("3645595d") + url.replace(ShortVideoCallback.decode("02"), "")
            )
            binding.videoview.start()
            binding.button1.setOnClickListener(ActionClickListener(3, host, url))

            binding.button2.setOnClickListener(DialogClickListener(2, host, url))
        }
    }
}
