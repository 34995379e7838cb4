package com.app.media

import http.HttpRequest
import kotlin.jvm.internal.u62bu64au63au647_2

// Sends the request for a short video URL
class UrlRequestRunnable(
    val owner: ShortVideoActivity2,
    val url: String
) : Runnable {
    /**
     * The ShortVideoResultCallback gets the original URL. Only the HTTP request uses the cleaned,
     * prefixed form.
     */
    override fun run() {
        val activity = owner
        val originalUrl = url
        val request = HttpRequest()
        // 清理URL
        val cleanUrl = originalUrl.replace(ShortVideoActivity2.decryptString("5b"), "")
        // Replace removes every occurrence of the decoded string before the prefix is added.
        request.url = u62bu64au63au647_2.ﺹﻅﻍز(ShortVideoActivity2.decryptString("6f233f3b") + cleanUrl)
        request.newCall().enqueue(ShortVideoResultCallback(activity, originalUrl))
    }
}
