package com.app.media

import decoder.ReuseEvaluation
import java.util.HashMap
import kotlin.jvm.internal.u62bu64au63au647_2
import media.TrackFormat
import video.VideoEventListener

/**
 * kind is the last parameter. host, text and values must fit the casts of the chosen branch.
 */
class  ResultTask (
    val host: Any,
    val text: Any,
    val values: Any,
    val kind: Int
): Runnable {
    override fun run() {
        // kind 0 adds an atlas entry, any other kind reports an input format change
        when (kind){
            0 -> {
                val g = host as AtlasCallback
                val url = text as String
                // This cast runs outside the try, so a wrong type throws instead of being printed.
                val info = values as Array<String>
                try {
                    val tags = HashMap<String, String>()
                    tags[AtlasCallback.decodeText("75120b")] = u62bu64au63au647_2.ﺹﻅﻍز("${AtlasCallback.decodeText("68091511")}${ url.replace(AtlasCallback.decodeText("5c"), "")}")
                    // info needs at least two entries. A shorter array throws inside the try, the
                    // trace is printed, and no entry is added.
                    tags[AtlasCallback.decodeText("74181c00")] = info[0]
                    tags[AtlasCallback.decodeText("730f060a")] = info[1]
                    // Each successful run adds one map with three keys to the adapter.
                    AtlasActivity.getShortVideoAdapter(g.outer.activity).addData(tags)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val g = host as VideoEventListener.Dispatcher
                val response = text as TrackFormat
                val c = values as ReuseEvaluation
                // beforeInputFormatChanged must run before onInputFormatChanged, on the same
                // listener.
                g.listener.also {
                    it.beforeInputFormatChanged()
                    it.onInputFormatChanged(response, c)
                }
            }
        }
    }
}
