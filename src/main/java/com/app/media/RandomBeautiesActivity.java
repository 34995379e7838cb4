/*
 * Plays a video whose address comes from a web request, and offers a refresh action plus a dialog
 * to download, open elsewhere or copy that address. initActivity sets up the bars, toolbar and
 * player controller, then calls getVideo. getVideo parses the response, keeps the address in url
 * and starts playback. The dialog handlers read url later, so they act on the most recently parsed
 * address. Lifecycle callbacks pause, resume and release the same player view. Fixed texts and map
 * keys are produced at run time by stringDecrypt.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityRandomBeautiesBinding;
import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videocontroller.component.TitleView;

import xyz.doikki.videocontroller.StandardVideoController;
import common.HttpCallback;
import http.HttpRequest;
import json.JsonHelper;
import permission.PermissionHelper;
import util.CardStyler;
import util.StoragePaths;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;

public class RandomBeautiesActivity extends BaseActivity<ActivityRandomBeautiesBinding> {

    /**
     * Address of the current video, set only after a successful parse in getVideo; it stays null
     * until then, which onOpenClicked checks.
     */
    private String url;
    /**
     * Holds the controller built in initActivity; its components (completion, error, prepare,
     * title, playback controls, gestures) draw over the video view.
     */
    private StandardVideoController controller;

    @Override
    @SuppressLint({"ResourceAsColor", "SimpleDateFormat"})
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(RandomBeautiesActivity.this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // Dark status-bar text and dark navigation icons are used unless uiMode equals exactly 33.
        immersionBar.statusBarDarkFont(!(getResources().getConfiguration().uiMode == 33));
        immersionBar.navigationBarDarkIcon(!(getResources().getConfiguration().uiMode == 33));
        immersionBar.init();
        ViewCompat.setOnApplyWindowInsetsListener(binding.linear, new androidx.core.view.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Only the bottom gets padding, equal to the system bar height, so the content is
                // not covered by the navigation bar; the dpToPx(0) terms add nothing.
                v.setPadding(CardStyler.dpToPx(context, 0.0F), CardStyler.dpToPx(context, 0.0F), CardStyler.dpToPx(context, 0.0F), CardStyler.dpToPx(context, 0.0F) + bars.bottom);
                // Consuming the insets stops them from reaching child views, so no other view pads
                // itself again.
                return WindowInsetsCompat.CONSUMED;
            }
        });
        binding.toolbar.setTitle(stringDecrypt("", 21));
        setSupportActionBar(binding.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        binding.toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        // The player factory must be set before any URL is given, because getVideo relies on it
        // when it starts playback.
        binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
        controller = new StandardVideoController(this);
        controller.addControlComponent(new xyz.doikki.videocontroller.component.CompleteView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.ErrorView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.PrepareView(this));
        controller.addControlComponent(new TitleView(this));
        controller.addControlComponent(new VodControlView(this));
        controller.addControlComponent(new xyz.doikki.videocontroller.component.GestureView(this));
        binding.videoview.setVideoController(controller);
        // Loads the first video as soon as the screen is built; the refresh menu item calls the
        // same method again.
        getVideo();
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to handle back; the activity closes only when the
        // player declines it.
        if (!binding.videoview.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is refresh and id 1 is the download dialog; onOptionsItemSelected matches on
        // these ids.
        menu.add(0, 0, 0, stringDecrypt("", 21)).setIcon(R.drawable.refresh_cw_02_filled_x20_w_20_h).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 1, 0, stringDecrypt("", 21)).setIcon(R.drawable.download_30).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player after the activity is torn down, so no decoder or stream stays open.
        binding.videoview.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 0) {
            getVideo();
        }
        if (id == 1) {
            // The config entry is turned into JSON by Gson and parsed back, which turns whatever
            // object is stored into a plain HashMap that can be read by string key.
            HashMap<String, Object> download = JsonHelper.getInstance().fromJson(new Gson().toJson(FirstActivity.config.get(stringDecrypt("", 21))), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // The null listeners only create the three buttons; their real handlers are attached
            // in the show listener.
            final AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 21), null).setNegativeButton(stringDecrypt("", 21), null).setNeutralButton(stringDecrypt("", 21), null).create();
            dialog.setTitle(String.valueOf(download.get(stringDecrypt("", 21))));
            dialog.setMessage(String.valueOf(download.get(stringDecrypt("", 21))));
            // getButton returns the buttons only once the dialog is shown, so the handlers are set
            // here. Because they replace the default listeners, each handler has to dismiss the
            // dialog itself.
            dialog.setOnShowListener(dialogInterface -> {
                Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                
                positive.setOnClickListener(v -> onDownloadClicked(dialog, v));
                negative.setOnClickListener(v -> onOpenClicked(dialog, v));
                neutral.setOnClickListener(v -> onCopyClicked(dialog, v));
            });
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // The dialog is set to nine tenths of the screen width, with integer division first:
            // 1080 px gives 108 * 9 = 972, and 1085 px gives the same 972.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            // Window attributes are applied after show(), when the dialog window has been created.
            dialog.getWindow().setAttributes(layoutParams);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoview.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoview.resume();
    }

    private void getVideo() {
        // Stops and frees the previous video before the next request, so a refresh never plays two
        // streams.
        binding.videoview.release();
        CardStyler.showLoading(context);
        HttpRequest request = new HttpRequest();
        request.url = stringDecrypt("", 21);
        request.build().enqueue(new HttpCallback(1) {
            @Override
            public final void onSuccess(int code, Object response) {
                String json = (String) response;
                // The loading dialog from showLoading is closed on both success and error.
                CardStyler.dialog.dismiss();
                try {
                    HashMap<String, Object> video = JsonHelper.getInstance().fromJson(json, new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // If the key is absent, String.valueOf turns the null into the text "null",
                    // which is then stored and played. A parse failure leaves url holding the
                    // previous address.
                    url = String.valueOf(video.get(decryptKey()));
                    binding.videoview.setUrl(String.valueOf(video.get(decryptKey())));
                    binding.videoview.start();
                }
                catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Decodes the key of the video address in the response.
            public static String decryptKey() {
                try {
                    char[] chars = "".toCharArray();
                    byte[] bytes = new byte[4];
                    for (int i = 0; i < 4; i++) bytes[i] = (byte)(("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
                    byte key = (byte)(0x3D);
                    byte prev = (byte)(bytes[0] ^ 0x0E);
                    bytes[0] = prev;
                    for (int i = 1; i < 4; i++) {
                        bytes[i] = (byte)(bytes[i] ^ prev ^ key);
                        prev = bytes[i];
                    }
                    return new String(bytes, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public final void onError(Exception e) {
                CardStyler.dialog.dismiss();
            }
        });
    }
    

    /**
     * Closes the screen directly, so the toolbar arrow skips the player's own back handling.
     */
    private void onBackClicked(View v) {
        finish();
    }
    
    private void onDownloadListClicked(View v) {
        startActivity(new Intent(context, DownActivity.class));
    }
    
    private void onDownloadClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        // Without the permission, a dialog from MainActivity is shown and no download is queued.
        if (!PermissionHelper.hasPermission(context, stringDecrypt("", 21))) {
            MainActivity.showPermissionDialog(context);
        }
        else {
            // The permission was checked above, so Aria's own check is skipped. The path is the
            // storage root, fixed parts, the movie name and a timestamp from the current time, so
            // downloads made at different moments get different names.
            Aria.download(context).load(url).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(stringDecrypt("", 21)).setFilePath(StoragePaths.getRootPath() + stringDecrypt("", 21) + getString(R.string.movie_name) + stringDecrypt("", 21) + new SimpleDateFormat(stringDecrypt("", 21)).format(new Date()) + stringDecrypt("", 21)).create();
            // The snackbar's action opens DownActivity, where queued downloads are listed.
            Snackbar.make(binding.getRoot(), stringDecrypt("", 21), Snackbar.LENGTH_LONG).setAction(stringDecrypt("", 21), view -> onDownloadListClicked(view)).show();
        }
    }
    
    private void onOpenClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        if (url == null) {
            return;
        }
        // The stored address is sent as intent data so another app can handle it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 21));
        intent.setData(uri);
        startActivity(intent);
    }
    
    private void onCopyClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        // The clipboard service is looked up by name; the clip holds the address as plain text.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(stringDecrypt("", 21));
        android.content.ClipData clip = android.content.ClipData.newPlainText(stringDecrypt("", 21), url);
        clipboard.setPrimaryClip(clip);
        android.widget.Toast.makeText(context, stringDecrypt("", 21), android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Static forwarders that call the private handlers on an explicitly given activity.
     */
    public static void onBackClicked(RandomBeautiesActivity a, View v) { a.onBackClicked(v); }

    public static void onDownloadClicked(RandomBeautiesActivity a, AlertDialog dialog, View v) { a.onDownloadClicked(dialog, v); }

    public static void onOpenClicked(RandomBeautiesActivity a, AlertDialog dialog, View v) { a.onOpenClicked(dialog, v); }

    public static void onCopyClicked(RandomBeautiesActivity a, AlertDialog dialog, View v) { a.onCopyClicked(dialog, v); }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String stringDecrypt(String encrypted, int key) {
        try {
            int len = encrypted.length() / 2;
            char[] chars = encrypted.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) bytes[i] = (byte)(("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
            byte mask = (byte)(key ^ 0x3A);
            byte prev = (byte)(bytes[0] ^ 0x45);
            bytes[0] = prev;
            for (int i = 1; i < len; i++) {
                bytes[i] = (byte)(bytes[i] ^ prev ^ mask);
                prev = bytes[i];
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
}
