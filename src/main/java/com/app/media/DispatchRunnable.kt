/*
 * Runs one of three deferred actions chosen by kind, casting first and second to that branch's
 * types. Kind 0 cleans and prefixes a short-video URL and enqueues a request whose result goes to
 * ShortVideoCallback along with the original URL. Kind 1 shows a bitmap in a list item's binding,
 * and any other kind sets up the fragment's view pager.
 */
package com.app.media

import android.graphics.Bitmap
import com.app.yd.adapter.VideoSniffAdapter
import com.app.yd.databinding.FragmentTwoBinding
import com.app.yd.databinding.ItemVideoSniffBinding
import com.app.yd.fragment.TwoFragment
import http.HttpRequest

// Runs one of several deferred actions, selected by kind
class DispatchRunnable(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val activity = first as ShortVideoActivity; val originalUrl = second as String
        val request = HttpRequest()
        // 清理URL
        val cleanUrl = originalUrl.replace(ShortVideoActivity.decryptString("4a"), "")
        request.url = ShortVideoActivity.decryptString("7e55494d") + cleanUrl

        request.build().enqueue(ShortVideoCallback(activity, originalUrl)) }
            1 -> { val holder = first as ItemVideoSniffBinding; val bitmap = second as Bitmap
        VideoSniffAdapter.runShowImage(holder, bitmap) }
            else -> { val fragment = first as TwoFragment; val binding = second as FragmentTwoBinding
        TwoFragment.setupViewPager(fragment, binding) }
        }
    }
}
