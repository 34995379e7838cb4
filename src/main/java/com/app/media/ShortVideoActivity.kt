/*
 * Shows a screen where the user enters text, chooses one request configuration from
 * FirstActivity.shortvideo_api and submits it, with an embedded video view set up for playback.
 * The chosen entry is tracked by api and position, which are set from entry 0 at startup and later
 * from the dialog opened by menu item 0. submitUrl reads the method and JSON maps of the entry at
 * position and passes them to getVideoUrl, which sends a GET or POST request. It then splits the
 * response into URLs and starts one background thread per URL. The companion object holds the
 * decoders that most texts and keys pass through.
 */
package com.app.media

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.app.yd.base.BaseActivity
import com.app.yd.databinding.ActivityShortVideoBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gyf.immersionbar.ImmersionBar
import xyz.doikki.videocontroller.component.CompleteView
import xyz.doikki.videocontroller.component.ErrorView
import xyz.doikki.videocontroller.component.GestureView
import xyz.doikki.videocontroller.component.PrepareView
import xyz.doikki.videocontroller.component.TitleView
import xyz.doikki.videocontroller.component.VodControlView
import http.HttpRequest
import http.PostRequest
import json.JsonHelper
import xyz.doikki.videocontroller.StandardVideoController
import com.google.gson.reflect.TypeToken
import common.HttpCallback
import util.CardStyler
import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory
import xyz.doikki.videoplayer.util.PlayerUtils
import java.util.HashMap

class ShortVideoActivity : BaseActivity<ActivityShortVideoBinding>() {
    /**
     * Assigned in initActivity before it is attached to the video view, so it must not be read
     * earlier.
     */
    private lateinit var controller: StandardVideoController
    /**
     * Base URL of the selected entry; it stays null if the entry list was empty at startup, and is
     * replaced whenever a new entry is confirmed in the choice dialog.
     */
    private var api: String? = null
    /**
     * Index of the selected entry in FirstActivity.shortvideo_api; submitUrl reads its method and
     * maps from here, and the choice dialog preselects it, so it must stay in step with api.
     */
    private var position: Int = 0

    @SuppressLint("RestrictedApi")
    override fun initActivity(savedInstanceState: Bundle?) {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.transparentBar()
        immersionBar.titleBar(binding.toolbar)
        // 33 equals UI_MODE_TYPE_NORMAL (1) plus UI_MODE_NIGHT_YES (32), so dark status-bar text
        // and navigation icons are requested in every other mode.
        immersionBar.statusBarDarkFont(resources.configuration.uiMode != 33)
        immersionBar.navigationBarDarkIcon(resources.configuration.uiMode != 33)
        immersionBar.init()
        setSupportActionBar(binding.toolbar)

        binding.ctl.setTitle(stringDecrypt("", 121))
        binding.ctl.setSubtitle(stringDecrypt("", 121))

        // The navigation arrow goes through onBackPressed, so it leaves fullscreen first, just
        // like the system back key.
        binding.toolbar.setNavigationOnClickListener { view -> handleBack(view) }
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create())
        controller = StandardVideoController(this)
        controller.addControlComponent(CompleteView(this))
        controller.addControlComponent(ErrorView(this))
        controller.addControlComponent(PrepareView(this))
        controller.addControlComponent(TitleView(this))
        controller.addControlComponent(VodControlView(this))
        controller.addControlComponent(GestureView(this))
        // All control components are added before the controller is attached to the video view.
        binding.videoview.setVideoController(controller)
        try {
            // Entry 0 supplies the starting api, matching the default position of 0; with an empty
            // list the exception is only printed and api stays null.
            api = FirstActivity.shortvideo_api[0].get(stringDecrypt("", 121)).toString()
        } catch (exception: IndexOutOfBoundsException) {
            exception.printStackTrace()
        }
        binding.textInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Typing clears any error set by submitUrl for empty input.
                binding.textInputLayout1.setErrorEnabled(false)
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        binding.fab.setOnClickListener { view -> submitUrl(view) }
        binding.textInputLayout1.setEndIconOnClickListener { view -> pasteClipboard(view) }
    }

    private fun handleBack(view: View) {
        onBackPressed()
    }

    private fun submitUrl(view: View) {
        // Only non-empty text sends a request. The method string, a params map parsed as is, and a
        // header map are read from the entry at position. Before the header map is parsed, each
        // occurrence of a stringDecrypt token in its JSON text is replaced by the input, so
        // {"k":"T"} with token T and input abc becomes {"k":"abc"}. The input itself is also
        // passed as the url suffix.
        if (!TextUtils.isEmpty(binding.textInputEditText.text.toString())) {
            getVideoUrl(
                this.api,
                FirstActivity.shortvideo_api[this.position].get(stringDecrypt("", 121))
                    .toString(),
                JsonHelper.getInstance().fromJson(
                    FirstActivity.shortvideo_api[this.position].get(stringDecrypt("", 121))
                        .toString(),
                    object : TypeToken<HashMap<String, String>>() {}.type
                ) as HashMap<String, String>,
                JsonHelper.getInstance().fromJson(
                    FirstActivity.shortvideo_api[this.position].get(stringDecrypt("", 121))
                        .toString()
                        .replace(
                            stringDecrypt("", 121),
                                binding.textInputEditText.text.toString()
                        ),
                    object : TypeToken<HashMap<String, String>>() {}.type
                ) as HashMap<String, String>,
                binding.textInputEditText.text.toString()
            )
        } else {
            // Empty input shows the error on the layout instead of sending anything; the
            // TextWatcher above removes it on the next edit.
            binding.textInputLayout1.setErrorEnabled(true)
            binding.textInputLayout1.setError(stringDecrypt("", 121))
        }
    }

    private fun pasteClipboard(view: View) {
        // The end icon of the input layout fills the field with the clipboard text from
        // CardStyler.
        binding.textInputEditText.setText(CardStyler.getClipboardText(context))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Item ids 0 and 1 are the values onOptionsItemSelected branches on, so they must stay in
        // step with it.
        menu.add(0, 0, 0, stringDecrypt("", 121)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(0, 1, 0, stringDecrypt("", 121)).setIcon(R.drawable.arrow_downward_24px)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == 0) {
            // Collects one display name per entry in the same order as shortvideo_api, so a
            // checked list index maps straight back to an entry.
            var apiNames: Array<String?> = arrayOfNulls<String>(FirstActivity.shortvideo_api.size)
            for (count in FirstActivity.shortvideo_api.indices) {
                apiNames[count] =
                    FirstActivity.shortvideo_api[count].get(stringDecrypt("", 121)).toString()
            }
            var alert: AlertDialog = MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("", 121),
                    DialogInterface.OnClickListener { dialogInterface, which ->
                        val position: Int = (dialogInterface as AlertDialog).getListView()
                            .getCheckedItemPosition()
                        if (position != AdapterView.INVALID_POSITION) {
                            api = FirstActivity.shortvideo_api[position]
                                .get(stringDecrypt("", 121)).toString()
                            // Saving the index makes the next submit use this entry's method and
                            // maps, and makes the next dialog preselect it.
                            this.position = position
                            Toast.makeText(
                                this@ShortVideoActivity,
                                stringDecrypt("", 121),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
                .setNegativeButton(stringDecrypt("", 121), null)
                .setSingleChoiceItems(apiNames, this.position, null)
                .create()
            alert.setTitle(stringDecrypt("", 121))
            alert.show()
        }
        if (id == 1) {
            // Item 1 opens DownActivity with no extras.
            startActivity(Intent(context, DownActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // Outside fullscreen, back finishes the screen with its exit transition; in fullscreen it
        // only forces portrait and leaves fullscreen, so the screen stays open.
        if (!binding.videoview.isFullScreen()) {
            supportFinishAfterTransition()
            return
        }
        val activity: Activity? = PlayerUtils.scanForActivity(context)
        if (activity != null && binding.videoview.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            binding.videoview.stopFullScreen()
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback follows the activity lifecycle: it pauses here, resumes in onResume, and the
        // player is released in onDestroy.
        binding.videoview.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoview.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoview.release()
    }

    private fun getVideoUrl(
        baseUrl: String?,
        method: String,
        jsonParams: HashMap<String, String>,
        header: HashMap<String, String>,
        url: String
    ) {
        // Any current playback is released and the CardStyler loading dialog is shown before the
        // request. Each callback dismisses it through CardStyler.dialog. If method matches neither
        // stringDecrypt value, no request is sent.
        binding.videoview.release()
        CardStyler.showLoading(context)
        if (method.equals(stringDecrypt("", 121))) {
            val httpRequest: HttpRequest = HttpRequest()
            httpRequest.params = jsonParams
            httpRequest.headers = header
            // The GET branch appends the user's text to the base URL, while the POST branch below
            // uses the base URL alone.
            httpRequest.url = baseUrl + url
            httpRequest.build().enqueue(object : HttpCallback(1) {
                override fun onError(error: Exception?) {
                    // On a failed request, the loading dialog is closed, the linear container is
                    // hidden with an animated transition, and a short toast is shown.
                    CardStyler.dialog.dismiss()
                    TransitionManager.beginDelayedTransition(binding.getRoot(), AutoTransition())
                    binding.linear.setVisibility(View.INVISIBLE)
                    Toast.makeText(context, decryptString(""), Toast.LENGTH_SHORT).show()
                }

                @SuppressLint("SimpleDateFormat")
                override fun onSuccess(responseCode: Int, response: Any) {
                    val result: String = response as String
                    CardStyler.dialog.dismiss()
                    try {
                        // A response counts as usable only if it contains a marker string. The
                        // text CardStyler.between extracts is split with a regex, and trailing
                        // empty pieces are dropped, because Kotlin's split keeps them: "a,b,,"
                        // split by "," gives a, b, "", "" and then just a, b. Each remaining piece
                        // is handed to a DispatchRunnable on its own new thread.
                        if (result.contains(decryptString(""))) {
                            for (url: String in CardStyler.between(
                                result,
                                decryptString(""),
                                ""
                            ).split(
                                decryptString("").toRegex()
                            ).dropLastWhile { it.isEmpty() }
                                .toTypedArray()) {
                                Thread(
                                    DispatchRunnable(
                                        0,
                                        this@ShortVideoActivity,
                                        url
                                    )
                                ).start()
                            }
                        } else {
                            // A response without the marker is handled the same way as a failed
                            // request: the container is hidden and a toast is shown.
                            TransitionManager.beginDelayedTransition(
                                binding.getRoot(),
                                AutoTransition()
                            )
                            binding.linear.setVisibility(View.INVISIBLE)
                            Toast.makeText(
                                context,
                                decryptString(""),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (exception: Exception) {
                        // Any exception while extracting or splitting also falls back to hiding
                        // the container and showing a toast, so a malformed response does not
                        // crash the screen.
                        exception.printStackTrace()
                        TransitionManager.beginDelayedTransition(
                            binding.getRoot(),
                            AutoTransition()
                        )
                        binding.linear.setVisibility(View.INVISIBLE)
                        Toast.makeText(
                            context,
                            decryptString(""),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
        if (method.equals(stringDecrypt("", 121))) {
            val postRequest: PostRequest = PostRequest()
            postRequest.params = jsonParams
            postRequest.headers = header
            // The user's text reaches the server only through the maps built in submitUrl, since
            // the URL here is the base URL unchanged.
            postRequest.url = baseUrl
            postRequest.build().enqueue(object : HttpCallback(1) {
                override fun onError(error: Exception?) {
                    CardStyler.dialog.dismiss()
                    TransitionManager.beginDelayedTransition(binding.getRoot(), AutoTransition())
                    binding.linear.setVisibility(View.INVISIBLE)
                    // The POST callback takes its strings from decryptString2 instead of
                    // decryptString.
                    Toast.makeText(context, decryptString2(""), Toast.LENGTH_SHORT).show()
                }

                @SuppressLint("SimpleDateFormat")
                override fun onSuccess(responseCode: Int, response: Any) {
                    val result: String = response as String
                    CardStyler.dialog.dismiss()
                    try {
                        // Same extraction as the GET branch: marker check, between, regex split
                        // and dropping trailing empty pieces, but each piece goes to a
                        // UrlRequestRunnable thread.
                        if (result.contains(decryptString2(""))) {
                            for (url: String in CardStyler.between(
                                result,
                                decryptString2(""),
                                ""
                            ).split(
                                decryptString2("").toRegex()
                            ).dropLastWhile { it.isEmpty() }
                                .toTypedArray()) {
                                Thread(UrlRequestRunnable(this@ShortVideoActivity, url)).start()
                            }
                        } else {
                            TransitionManager.beginDelayedTransition(
                                binding.getRoot(),
                                AutoTransition()
                            )
                            binding.linear.setVisibility(View.INVISIBLE)
                            Toast.makeText(
                                context,
                                decryptString2(""),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (exception: Exception) {
                        // As in the GET branch, any parsing exception is printed and handled like
                        // a response without the marker.
                        exception.printStackTrace()
                        TransitionManager.beginDelayedTransition(
                            binding.getRoot(),
                            AutoTransition()
                        )
                        binding.linear.setVisibility(View.INVISIBLE)
                        Toast.makeText(
                            context,
                            decryptString2(""),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
    }

    companion object {
        // Decodes an obfuscated string literal of the GET callback
        @JvmStatic
        fun decryptString(obfuscated: String): String {
            try {
                // Each pair of input characters becomes one byte. The first character's index in
                // the lookup string gives the high four bits and the second's gives the low four
                // bits. Since length is halved, an odd trailing character is ignored.
                val length = obfuscated.length / 2
                val chars: CharArray = obfuscated.toCharArray()
                val data = ByteArray(length)
                for (i in 0 until length) {
                    val j = i * 2
                    data[i] =
                        ("".indexOf(chars[j + 1])
                                or ("".indexOf(chars[j]) shl 4)).toByte()
                }
                val mask: Byte = 73
                // The bytes are chained: the first is XORed with 0x16, and each later output is
                // the previous output XOR the current byte XOR 73. Bytes 0x20, 0x10 give 0x36,
                // then 0x36 xor 0x10 xor 0x49 = 0x6F, so each output byte depends on all the bytes
                // before it.
                var key: Byte = (data[0].toInt() xor 0x16).toByte()
                data[0] = key
                for (i in 1 until length) {
                    key = (key.toInt() xor data[i].toInt() xor mask.toInt()).toByte()
                    data[i] = key
                }
                return String(data, charset(""))
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

        // Decodes an obfuscated string literal of the POST callback
        @JvmStatic
        fun decryptString2(obfuscated: String): String {
            try {
                val length = obfuscated.length / 2
                val chars: CharArray = obfuscated.toCharArray()
                val data = ByteArray(length)
                for (i in 0 until length) {
                    val j = i * 2
                    data[i] =
                        ("".indexOf(chars[j + 1])
                                or ("".indexOf(chars[j]) shl 4)).toByte()
                }
                // Same scheme as decryptString with different constants: the first byte is XORed
                // with 7 and each later byte is chained with mask 63.
                val mask: Byte = 63
                var key: Byte = (data[0].toInt() xor 7).toByte()
                data[0] = key
                for (i in 1 until length) {
                    key = (key.toInt() xor data[i].toInt() xor mask.toInt()).toByte()
                    data[i] = key
                }
                return String(data, charset(""))
            } catch (e: Exception) {
                // Failures are handled as in decryptString: the exception is printed and an empty
                // string is returned.
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Static wrapper that forwards to the private handleBack, which just calls onBackPressed.
         */
        @JvmStatic
        fun handleBack(activity: ShortVideoActivity, view: View) = activity.handleBack(view)

        // Decodes an obfuscated string literal
        @JvmStatic
        fun stringDecrypt(obfuscated: String?, key: Int): String {
            try {
                // A null input makes the !! throw, and the catch below turns it into an empty
                // string like any other failure.
                val length = obfuscated!!.length / 2
                val chars: CharArray = obfuscated.toCharArray()
                val data = ByteArray(length)
                for (i in 0 until length) {
                    val j = i * 2
                    data[i] =
                        ("".indexOf(chars[j + 1]) or ("".indexOf(chars[j]) shl 4)).toByte()
                }
                // The mask depends on the key argument. Every call in this class passes 121
                // (0x79), and 0x79 xor 0x74 gives 0x0D, which is 13. The first byte is XORed with
                // 0x45, and later bytes are chained exactly as in decryptString.
                val mask = (key xor 0x74).toByte()
                var initialKey = (data[0].toInt() xor 0x45).toByte()
                data[0] = initialKey
                for (i in 1 until length) {
                    initialKey = (initialKey.toInt() xor data[i].toInt() xor mask.toInt()).toByte()
                    data[i] = initialKey
                }
                return String(data, charset(""))
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
    }
}
