/*
 * Runs one of three deferred actions chosen by kind, casting first and second to that branch's
 * types. Kind 0 strips a substring from a URL, prefixes it, and enqueues an HTTP request whose
 * result goes to an AtlasPostCallback holding the unmodified URL. Kind 1 decodes a map key and
 * loads the mapped image into the activity's image view through Glide. Kind 2 refreshes the
 * adapter range holding newly appended items. Other kinds do nothing.
 */
package com.app.media

import com.app.yd.databinding.ActivityBuyerWeifareBinding
import com.app.yd.databinding.FragmentMovieBinding
import com.app.yd.fragment.GameFragment
import com.bumptech.glide.Glide
import http.HttpRequest
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Objects

// Runs one of several deferred actions, selected by kind
class ActionRunnable(
    val kind: Int,
    val first: Any,
    val second: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> { val activity = first as AtlasActivity; val url = second as String
        val originalUrl = url
        val request = HttpRequest()
        // 清理URL
        val cleanUrl = originalUrl.replace(AtlasActivity.decryptString2("05"), "")
        request.url = AtlasActivity.decryptString2("3104181c") + cleanUrl
        request.build().enqueue(AtlasPostCallback(activity, url)) }
            1 -> { val activity = first as BuyerWelfareActivity; val images = second as HashMap<*, *>
        val mapImage = images
        var mapKey = ""
        // Decodes the map key: hex pairs, then a chained XOR
        try {
            val chars = "2c0c021a0f16".toCharArray()
            val bytes = ByteArray(6)
            for (index in 0 until 6) {
                val pos = index * 2
                val high = "0123456789abcdef".indexOf(chars[pos]) shl 4
                bytes[index] = ("0123456789abcdef".indexOf(chars[pos + 1]) or high).toByte()
            }
            val mask: Byte = 8
            var acc = (bytes[0].toInt() xor 0x45).toByte()
            bytes[0] = acc
            for (index in 1 until 6) {
                acc = (acc.toInt() xor bytes[index].toInt() xor mask.toInt()).toByte()
                bytes[index] = acc
            }
            mapKey = String(bytes, charset("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Memory and disk caching are both off, so each run fetches the image again.
        var request = Glide.with(activity.context)
            .asBitmap()
            .load(mapImage.get(mapKey))
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        request.into(BuyerWelfareImageCallback(activity, (activity.binding as ActivityBuyerWeifareBinding).img)) }
            2 -> { val fragment = first as GameFragment; val binding = second as FragmentMovieBinding
        val adapter = binding.rv.getAdapter()
        Objects.requireNonNull(adapter)
        // The appended items sit at the end of the full list, so their start index is the full
        // size minus the batch size. For example, 30 items with 10 new ones refreshes positions 20
        // to 29.
        val itemcount = GameFragment.getListmap(fragment).size - GameFragment.getMorelistmap(fragment).size
        adapter!!.notifyItemRangeChanged(itemcount, GameFragment.getMorelistmap(fragment).size) }
        }
    }
}
