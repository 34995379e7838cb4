/*
 * Builds a three-entry map from a prefixed URL and the first two result values, then appends it to
 * the atlas activity's adapter through the callback's owner. values needs at least two elements; a
 * shorter array throws, the catch only prints the error, and nothing is added.
 */
package com.app.media

import java.util.HashMap

// Adds one result entry to the atlas adapter
class AddDataRunnable(
    val owner: AtlasPostCallback,
    val url: String,
    val values: Array<String>
) : Runnable {
    override fun run() {
        val url = url
        val values = values
        val owner = owner
        try {
            val cleanUrl = url.replace(AtlasPostCallback.decode("38"), "")
            val fullUrl = AtlasPostCallback.decode("0c05191d") + cleanUrl

            val entry = HashMap<String, Any?>()
            entry[AtlasPostCallback.decode("111e07")] = fullUrl
            entry[AtlasPostCallback.decode("1014100c")] = values[0]
            entry[AtlasPostCallback.decode("17030a06")] = values[1]

            AtlasActivity.getShortVideoAdapter(owner.owner).addData(entry)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
