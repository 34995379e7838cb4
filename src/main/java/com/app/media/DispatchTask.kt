/*
 * Runs one of two jobs chosen by kind, casting first and second to the types that job needs. Any
 * other kind does nothing.
 */
package com.app.media

import http.HttpRequest

class DispatchTask (
    val kind: Int,
    val first: Any,
    val second : Any,
): Runnable {
    override fun run() {
        // kind picks the job: 0 loads an atlas link, 1 hands a search result back
        when (kind) {
            0 -> {
                val activity = first as AtlasActivity
                val url = second as String
                // The request URL is a decoded prefix plus url with a decoded character removed,
                // while AtlasCallback receives the unchanged url.
                val  httpRequest = HttpRequest().also{
                    it.url = "${AtlasActivity.decryptString("337e6266")}${url.replace(AtlasActivity.decryptString("07"), "")}"
                }

                httpRequest.build().enqueue(AtlasCallback(activity, url))
            }
            1 -> GameSearchActivity.parseResultsInBackground(first as GameSearchActivity, second as String)
        }
    }
}
