/*
 * Shows the detail screen for one app entry that arrives in the launching Intent. Name, text, size
 * and image come straight from extras, and an HTTP fetch of a page fills an info block and a
 * second image. A JSON list in another extra supplies up to five distinct random entries for a
 * related list; tapping one relaunches this activity with the same list. The download button opens
 * a three-button dialog that can fetch a page and hand a derived URL to AppDetailsCallback, start
 * an Intent on a URI, or copy text. WebView downloads are queued with Aria and shown in
 * DownActivity.
 */
package com.app.media

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.app.movie.activity.VarianceHelper
import com.app.yd.adapter.AppListAdapter
import com.app.yd.base.BaseActivity
import com.app.yd.databinding.ActivityAppDetailsBinding
import com.arialyy.aria.core.Aria
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.target.Target
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gyf.immersionbar.ImmersionBar

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.HttpCallback
import http.HttpRequest
import json.JsonHelper
import permission.PermissionHelper
import util.CardStyler
import util.StoragePaths

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Each extra key, header name, label and marker used here is built at runtime by stringDecrypt or
 * by a callback's own decrypt helper, never written as a literal.
 */
class AppDetailsActivity : BaseActivity<ActivityAppDetailsBinding>() {
    /**
     * Holds the last URL that startWebDownload received from the WebView.
     */
    private var url: String? = null
    /**
     * The full entry list parsed in initActivity; Gson yields null when the extra is missing,
     * which is why the type is nullable. openRelatedApp serializes it again so the next screen
     * gets the same list.
     */
    private var apps: ArrayList<HashMap<String, Any?>>? = ArrayList()
    /**
     * Fresh maps copied from picked entries of the list; its positions match the adapter positions
     * that openRelatedApp receives.
     */
    private var hotApps = ArrayList<HashMap<String, Any?>>()
    /**
     * Sets up bars, listeners and card corners, fills the header through initData, hooks the
     * WebView, and then builds the related list, which needs the parsed extra.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarColor(R.color.backgroundPrimary)
        immersionBar.transparentNavigationBar()
        immersionBar.statusBarDarkFont(false)
        // 33 is UI_MODE_TYPE_NORMAL (1) plus UI_MODE_NIGHT_YES (32), so navigation icons are dark
        // for every other mode value.
        immersionBar.navigationBarDarkIcon(resources.configuration.uiMode != 33)
        immersionBar.init()
        binding.back.setOnClickListener { view -> onBackClick(view) }
        CardStyler.setCorners(context, binding.cardOne, 18, 18, 0, 0)
        CardStyler.setCorners(context, binding.cardTwo, 24, 24, 24, 24)
        CardStyler.setCorners(context, binding.bottom, 24, 24, 0, 0)
        initData()
        // Every download the WebView offers goes to startWebDownload instead of the system
        // handler.
        binding.webview.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength -> startWebDownload(url, userAgent, contentDisposition, mimeType, contentLength) }
        binding.webview.setWebViewClient(object : WebViewClient() {
            // Returning true after loading the link here keeps all navigation inside this WebView;
            // a null URL throws at the !! operator.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                view.loadUrl(url!!)
                return true
            }
        })
        binding.download.setOnClickListener { view -> showOptionsDialog(view) }
        // The unchecked cast keeps a null result, and the items!! below then turns that null into
        // the NullPointerException that the catch handles.
        val items = Gson().fromJson(intent.getStringExtra(stringDecrypt("", 61)),
                object : TypeToken<ArrayList<HashMap<String, Any>>>() {}.type) as ArrayList<HashMap<String, Any?>>?
        apps = items
        try {
            // With fewer than five entries it picks as many indexes as there are entries, so the
            // picks end up as a shuffle of all of them; an empty list gives no picks.
            if (items!!.size < 5) {
                // Random picks; an empty list yields no picks
                val picks = IntArray(items.size)
                for (i in 0 until items.size) {
                    // Draws an index in [0, size), because Math.random() is below 1.0 and toInt
                    // truncates.
                    var pick = (Math.random() * items.size).toInt()
                    var j = 0
                    while (j < i) {
                        // On a clash it redraws and restarts the scan at j = 0, so each stored
                        // pick differs from all earlier ones. For example, with 3 entries the
                        // three picks are 0, 1 and 2 in some order.
                        if (picks[j] == pick) { pick = (Math.random() * items.size).toInt(); j = 0 } else j++
                    }
                    picks[i] = pick
                }
                for (i in picks.indices) {
                    val hashMap = HashMap<String, Any?>()
                    // Copies a fixed set of fields from the picked entry into a new map, so the
                    // adapter never holds the parsed maps themselves.
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hotApps.add(hashMap)
                }
            } else {
                // With five or more entries exactly five distinct indexes are drawn. For example,
                // 8 entries give five different values in 0..7, and the redraw loop ends because
                // at least three values stay free.
                val picks = IntArray(5)
                for (i in 0 until 5) {
                    var pick = (Math.random() * items.size).toInt()
                    var j = 0
                    while (j < i) {
                        if (picks[j] == pick) { pick = (Math.random() * items.size).toInt(); j = 0 } else j++
                    }
                    picks[i] = pick
                }
                for (i in picks.indices) {
                    val hashMap = HashMap<String, Any?>()
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hashMap[stringDecrypt("", 61)] = items[picks[i]][stringDecrypt("", 61)]
                    hotApps.add(hashMap)
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            binding.hot.visibility = View.GONE
        }
        // The adapter is created even when hotApps is empty, so the RecyclerView always has one.
        val adapter = AppListAdapter(hotApps)
        adapter.setOnItemClickListener { view, data, position -> openRelatedApp(view, data, position) }
        binding.rv.adapter = adapter
    }

    /**
     * Fills the header views from extras, then fetches a page whose HTML supplies the info text
     * and image. The views keep their extra values if the fetch fails.
     */
    private fun initData() {
        binding.name.setText(intent.getStringExtra(stringDecrypt("", 61)))
        binding.content.setText(intent.getStringExtra(stringDecrypt("", 61)))
        binding.size.setText(intent.getStringExtra(stringDecrypt("", 61)))
        // SIZE_ORIGINAL makes Glide decode at the source size, and IMMEDIATE puts this load ahead
        // of other requests; VarianceHelper adds a 300 ms cross-fade.
        VarianceHelper.crossFade(300, true, Glide.with(context).load(intent.getStringExtra(stringDecrypt("", 61))).centerCrop().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).priority(Priority.IMMEDIATE)).into(binding.image)
        val request = HttpRequest()
        request.url = intent.getStringExtra(stringDecrypt("", 61))
        // Sends the device's default WebView user agent as a header value.
        request.addHeader(stringDecrypt("", 61), WebSettings.getDefaultUserAgent(context))
        request.build().enqueue(object : HttpCallback(1) {
            @SuppressLint("")
            override fun onSuccess(code: Int, response: Any?) {
                // A non-string response throws ClassCastException here, which nothing in this
                // method catches.
                val html = response as String?
                TransitionManager.beginDelayedTransition(binding.root, AutoTransition())
                val isLZ: Boolean
                try {
                    // A null page throws inside this try, and the early return leaves the info
                    // views as they were.
                    isLZ = html!!.contains(decrypt(""))
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                try {
                    if ((isLZ)) {
                        // CardStyler.between cuts out the text between two markers, and the rest
                        // of this branch works only on that block.
                        val infoHtml = CardStyler.between(
                                html, decrypt(""), decrypt(""))
                        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
                        binding.info.text = HtmlCompat.fromHtml(
                                CardStyler.between(infoHtml.replace(infoHtml, "")
                                        .trim { it <= ' ' }, decrypt(""), ""), HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                        // When the block carries the image marker, the image URL is cut from the
                        // block; otherwise a fallback image is used.
                        if ((infoHtml).contains(decrypt(""))) {
                            Glide.with(this@AppDetailsActivity).load(
                                    CardStyler.between(infoHtml, "", decrypt(""))
                            )
                                    .centerCrop().priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(binding.infoImage)
                        } else {
                            // The fallback row of FirstActivity.lanzou is chosen by an int extra
                            // that defaults to 0. An index out of range throws and is absorbed by
                            // the catch below.
                            val url = FirstActivity.lanzou[intent.getIntExtra(decrypt(""), 0)][decrypt("")]
                            Glide.with(this@AppDetailsActivity).load(url).centerCrop()
                                    .priority(Priority.IMMEDIATE)
                                    .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(binding.infoImage)
                        }
                    } else {
                        // Same fallback when the page lacks the first marker.
                        val url = FirstActivity.lanzou[intent.getIntExtra(decrypt(""), 0)][decrypt("")]
                        Glide.with(this@AppDetailsActivity).load(url).centerCrop().priority(Priority.IMMEDIATE)
                                .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())).into(binding.infoImage)
                    }
                } catch (e: Exception) {
                    // Any parse or Glide setup failure is only logged, so the screen keeps
                    // whatever was set before it.
                    e.printStackTrace()
                }
            }

            // Decodes an obfuscated string literal
            fun decrypt(s: String): String {
                // Each pair of characters becomes one byte: the first character's index in the
                // lookup string gives the high four bits and the second's gives the low four. For
                // example, indexes 3 and 10 give 0x3A.
                return try {
                    val count = s.length / 2
                    val chars = s.toCharArray()
                    val bytes = ByteArray(count)
                    for (index in 0 until count) {
                        val pos = index * 2
                        val high = "".indexOf(chars[pos]) shl 4
                        bytes[index] = ("".indexOf(chars[pos + 1]) or high).toByte()
                    }
                    val mask: Byte = 71
                    // Chained decoding: the first byte is XORed with 0x7a, and each later byte
                    // with the previous decoded byte and 71. Bytes must therefore be processed in
                    // order, and changing one alters every byte after it.
                    var current = (bytes[0].toInt() xor 0x7a).toByte()
                    bytes[0] = current
                    for (index in 1 until count) {
                        current = (current.toInt() xor bytes[index].toInt() xor mask.toInt()).toByte()
                        bytes[index] = current
                    }
                    String(bytes, charset(""))
                } catch (e: Exception) {
                    // Any failure is logged and yields an empty string, so callers carry on with
                    // empty markers rather than crashing.
                    e.printStackTrace()
                    ""
                }
            }

            // Errors are ignored; the header keeps the values taken from the extras.
            override fun onError(e: Exception) {
            }
        })
    }

    /**
     * When the selected lanzou row's field equals a given string, a file under filesDir named from
     * FirstActivity.config must exist first; otherwise TaskActivity opens and no dialog is shown.
     */
    private fun showOptionsDialog(view: View) {
        if (stringDecrypt("", 61)
                == FirstActivity.lanzou[intent.getIntExtra(stringDecrypt("", 61), 0)][stringDecrypt("", 61)]
        ) {
            val path = context.getFilesDir().toString() + stringDecrypt("", 61) + FirstActivity.config[stringDecrypt("", 61)]
            if (!File(path).exists() || !File(path).isFile()) {
                val intent = Intent(context, TaskActivity::class.java)
                startActivity(intent)
                return
            }
        }
        // Round-trips a config entry through Gson into a HashMap so it can be read by key whatever
        // type it was stored as.
        val map = JsonHelper.getInstance().fromJson(Gson().toJson(FirstActivity.config[stringDecrypt("", 61)]),
                object : TypeToken<HashMap<String, Any>>() {}.type) as HashMap<String, Any?>
        // The null listeners are replaced in onDialogShown. Because the button views get their own
        // click listeners, a press no longer auto-dismisses, and each handler dismisses the dialog
        // itself.
        val dialog = MaterialAlertDialogBuilder(this).setPositiveButton(stringDecrypt("", 61), null
        ).setNegativeButton(stringDecrypt("", 61), null)
                .setNeutralButton(stringDecrypt("", 61), null).create()
        dialog.setTitle(map[stringDecrypt("", 61)].toString())
        dialog.setMessage(map[stringDecrypt("", 61)].toString())
        // Button views exist only after show, so they are wired in the show listener.
        dialog.setOnShowListener { dialogInterface -> onDialogShown(dialog, dialogInterface) }
        dialog.show()
        // The width is set after show so it overrides the default window size. The integer math
        // rounds down first: a 1085 px screen gives 1085/10*9 = 972 px.
        val lp = dialog.getWindow()!!.getAttributes()
        lp.width = resources.displayMetrics.widthPixels / 10 * 9
        dialog.getWindow()!!.setAttributes(lp)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Closes the shared loading dialog that startDownload opens, then queues the file with Aria
     * and opens DownActivity. A dismiss failure, for instance when that dialog was never created,
     * is only logged.
     */
    private fun startWebDownload(url: String?, userAgent: String?, contentDisposition: String?, mimeType: String?, contentLength: Long) {
        this.url = url
        try {
            CardStyler.dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Skips Aria's own permission check and lets the task run even if another task uses the
        // path. The file name includes the header name that initData set from an extra.
        Aria.download(context).load(url).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(intent.getStringExtra(
                stringDecrypt("", 61))).setFilePath("${StoragePaths.getRootPath()}" + stringDecrypt("", 61) + getString(R.string.app_name) + stringDecrypt("", 61)
                + binding.name.text + stringDecrypt("", 61)).create()
        val intent = Intent(context, DownActivity::class.java)
        startActivity(intent)
    }

    /**
     * A download press first requires a permission. Without it, MainActivity shows its permission
     * dialog and nothing is fetched; with it, a loading dialog stays up until the chained request
     * resolves.
     */
    private fun startDownload(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        if (!PermissionHelper.hasPermission(context, stringDecrypt("", 61))) {
            MainActivity.showPermissionDialog(context)
        } else {
            CardStyler.showLoading(this)
            val request = HttpRequest()
            request.url = intent.getStringExtra(stringDecrypt("", 61))
            request.addHeader(stringDecrypt("", 61), WebSettings.getDefaultUserAgent(this))
            request.build().enqueue(object : HttpCallback(1) {
                @SuppressLint("")
                override fun onSuccess(code: Int, response: Any?) {
                    val html = response as String?
                    val request = HttpRequest()
                    val builder = StringBuilder()
                    // A base string comes from an extra; if the pattern matches, capture group 1
                    // replaces it, and otherwise the whole extra is kept.
                    var saved = intent.getStringExtra(decrypt(""))
                    if (saved != null) {
                        val pattern = Pattern.compile(CardStyler.decryptString(""))
                        val matcher = pattern.matcher(saved)
                        if (matcher.find()) {
                            saved = matcher.group(1)
                        }
                    }
                    // The outer between cuts a block from the page and the inner one cuts a piece
                    // from that block. The piece is appended to the base, so base P and piece S
                    // give the URL P followed by S.
                    request.url = builder.append(saved).append(CardStyler.between(CardStyler.between(
                            html, decrypt(""), decrypt("")), decrypt(""), decrypt(""))).toString()
                    request.addHeader(decrypt(""), WebSettings.getDefaultUserAgent(this@AppDetailsActivity))
                    // AppDetailsCallback receives the second response together with this activity.
                    request.build().enqueue(AppDetailsCallback(this@AppDetailsActivity))
                }

                // Decodes an obfuscated string literal
                fun decrypt(s: String): String {
                    return try {
                        val count = s.length / 2
                        val chars = s.toCharArray()
                        val bytes = ByteArray(count)
                        for (index in 0 until count) {
                            val pos = index * 2
                            val high = "".indexOf(chars[pos]) shl 4
                            bytes[index] = ("".indexOf(chars[pos + 1]) or high).toByte()
                        }
                        val mask: Byte = 13
                        // Same decoding as initData's helper but starting with 0x24 and chaining
                        // with 13, so strings encoded for one helper do not decode in the other.
                        var current = (bytes[0].toInt() xor 0x24).toByte()
                        bytes[0] = current
                        for (index in 1 until count) {
                            current = (current.toInt() xor bytes[index].toInt() xor mask.toInt()).toByte()
                            bytes[index] = current
                        }
                        String(bytes, charset(""))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }

                // Only the loading dialog is closed; no message is shown.
                override fun onError(e: Exception) {
                    CardStyler.dialog.dismiss()
                }
            }
            )
        }
    }

    /**
     * Starts an implicit Intent on a URI taken from an extra. If no app handles the action,
     * startActivity throws ActivityNotFoundException.
     */
    private fun openInBrowser(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        val contentUrl = Uri.parse(intent.getStringExtra(stringDecrypt("", 61)))
        // This local shadows the activity's intent, which is why the extra is read on the line
        // above before the declaration.
        val intent = Intent()
        intent.setAction(stringDecrypt("", 61))
        intent.setData(contentUrl)
        startActivity(intent)
    }

    private fun onCopyClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
        // Puts a plain-text clip from an extra on the system clipboard, then confirms with a short
        // toast.
        val clipboard = context.getSystemService(stringDecrypt("", 61)) as ClipboardManager
        val clip = ClipData.newPlainText(stringDecrypt("", 61), intent.getStringExtra(stringDecrypt("", 61)))
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, stringDecrypt("", 61), Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs once the dialog is visible and maps positive, negative and neutral buttons to download,
     * open and copy.
     */
    private fun onDialogShown(dialog: AlertDialog, dialogInterface: DialogInterface) {
        val downloadButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        val openButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        val copyButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        downloadButton.setOnClickListener { view -> startDownload(dialog, view) }
        openButton.setOnClickListener { view -> openInBrowser(dialog, view) }
        copyButton.setOnClickListener { view -> onCopyClick(dialog, view) }
    }

    /**
     * Starts a new instance of this screen for the tapped entry, passing the same list JSON and
     * the same lanzou index. Related screens can therefore chain without reloading data.
     */
    private fun openRelatedApp(view: View, data: HashMap<*, *>, position: Int) {
        val intent = Intent(context, AppDetailsActivity::class.java)
        intent.putExtra(stringDecrypt("", 61), data[stringDecrypt("", 61)].toString().replace(stringDecrypt("", 61), ""))
        intent.putExtra(stringDecrypt("", 61), data[stringDecrypt("", 61)].toString())
        intent.putExtra(stringDecrypt("", 61), data[stringDecrypt("", 61)].toString())
        intent.putExtra(stringDecrypt("", 61), stringDecrypt("", 61) + data[stringDecrypt("", 61)])
        // Combines a piece cut from this screen's own extra with a field of hotApps[position],
        // which is the same entry as data when adapter positions line up.
        intent.putExtra(stringDecrypt("", 61), stringDecrypt("", 61) + CardStyler.between(getIntent().getStringExtra(stringDecrypt("", 61)),
                stringDecrypt("", 61), stringDecrypt("", 61)) + stringDecrypt("", 61) + hotApps[position][stringDecrypt("", 61)])
        intent.putExtra(stringDecrypt("", 61), Gson().toJson(apps))
        intent.putExtra(stringDecrypt("", 61), getIntent().getIntExtra(stringDecrypt("", 61), 0))
        startActivity(intent)
    }

    /**
     * Static forwarders that let code outside the class reach the private handlers;
     * onDownloadConfirm forwards to openInBrowser.
     */
    companion object {
        @JvmStatic
        fun showOptionsDialog(activity: AppDetailsActivity, view: View) = activity.showOptionsDialog(view)

        @JvmStatic
        fun onBackClick(activity: AppDetailsActivity, view: View) = activity.onBackClick(view)

        @JvmStatic
        fun onDownloadConfirm(activity: AppDetailsActivity, dialog: AlertDialog, view: View) = activity.openInBrowser(dialog, view)

        @JvmStatic
        fun openInBrowser(activity: AppDetailsActivity, dialog: AlertDialog, view: View) = activity.openInBrowser(dialog, view)

        // Decodes an obfuscated string literal with the given key
        @JvmStatic
        fun stringDecrypt(s: String, key: Int): String {
            // Uses the same nibble-pair decoding as the helpers above, but the chaining mask comes
            // from the key.
            return try {
                val count = s.length / 2
                val chars = s.toCharArray()
                val bytes = ByteArray(count)
                for (index in 0 until count) {
                    val pos = index * 2
                    val high = "".indexOf(chars[pos]) shl 4
                    bytes[index] = ("".indexOf(chars[pos + 1]) or high).toByte()
                }
                // For key 61 the mask is 0x3D XOR 0x52 = 0x6F (111), and the first byte is XORed
                // with 0x7b.
                val mask = (key xor 0x52).toByte()
                var current = (bytes[0].toInt() xor 0x7b).toByte()
                bytes[0] = current
                for (index in 1 until count) {
                    current = (current.toInt() xor bytes[index].toInt() xor mask.toInt()).toByte()
                    bytes[index] = current
                }
                String(bytes, charset(""))
            } catch (e: Exception) {
                // A failure is logged and returns an empty string, so an extra lookup by that key
                // finds nothing rather than crashing.
                e.printStackTrace()
                ""
            }
        }
    }
}
