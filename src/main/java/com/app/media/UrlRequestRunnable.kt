/*
 * Strips a substring from the URL, prefixes it, and enqueues a request whose result goes to
 * ShortVideoResultCallback along with the unmodified URL.
 */
package com.app.media

import http.HttpRequest

// Sends the request for a short video URL
class UrlRequestRunnable(
    val owner: ShortVideoActivity,
    val url: String
) : Runnable {
    override fun run() {
        val activity = owner
        val originalUrl = url
        val request = HttpRequest()
        // 清理URL
        val cleanUrl = originalUrl.replace(ShortVideoActivity.decryptString2("5b"), "")
        request.url = ShortVideoActivity.decryptString2("6f233f3b") + cleanUrl
        request.build().enqueue(ShortVideoResultCallback(activity, originalUrl))
    }
}
