package com.app.media

import http.HttpRequest
import kotlin.jvm.internal.u62bu64au63au647_2
import video.VideoDimensions
import video.VideoEventListener

/**
 * first and second must match the casts of the branch that kind selects, or a ClassCastException
 * is thrown.
 */
class DispatchTask (
    val kind: Int,
    val first: Any,
    val second : Any,
): Runnable {
    override fun run() {
        // kind picks the job: 0 loads an atlas link, 1 hands a search result back, else reports a video size
        when (kind) {
            0 -> {
                val g = first as AtlasActivity1
                val url = second as String
                val  httpRequest = HttpRequest().also{
                    // Only the request URL has the decoded character removed. AtlasCallback still
                    // receives the original url.
                    it.url = u62bu64au63au647_2.ﺹﻅﻍز("${AtlasActivity1.decryptString("337e6266")}${url.replace(AtlasActivity1.decryptString("07"), "")}")
                }

                // enqueue returns at once, and the response is handled later in AtlasCallback.
                httpRequest.build().enqueue(AtlasCallback(g, url))
            }
            1 -> GameSearchActivity.showSearchResult(first as GameSearchActivity, second as String)
            else -> {
                val g = first as VideoEventListener.Dispatcher
                val response = second as VideoDimensions
                g.listener.onVideoSizeChanged(response)
            }
        }
    }
}
