/*
 * For kind 0, adds one entry to the AtlasActivity adapter: a map holding the prefixed url and the
 * first two strings of values. Other kinds do nothing.
 */
package com.app.media

import java.util.HashMap

class  ResultTask (
    val host: Any,
    val text: Any,
    val values: Any,
    val kind: Int
): Runnable {
    override fun run() {
        // kind 0 adds an atlas entry
        when (kind){
            0 -> {
                val callback = host as AtlasCallback
                val url = text as String
                // info must hold at least two strings. With fewer, the exception from indexing is
                // caught and printed, and no entry is added.
                val info = values as Array<String>
                try {
                    val tags = HashMap<String, Any?>()
                    tags[AtlasCallback.decode("75120b")] = "${AtlasCallback.decode("68091511")}${ url.replace(AtlasCallback.decode("5c"), "")}"
                    tags[AtlasCallback.decode("74181c00")] = info[0]
                    tags[AtlasCallback.decode("730f060a")] = info[1]
                    // Reaching the adapter needs the AtlasActivity held by the callback.
                    AtlasActivity.getShortVideoAdapter(callback.activity).addData(tags)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
