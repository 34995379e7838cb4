/*
 * Shows one remotely supplied image and lets the user save it to shared storage as a PNG. On
 * start, getImage shows the shared CardStyler loading dialog, fetches a JSON payload over HTTP,
 * parses it into a map and hands it to a runnable on the UI thread. The save button shows the same
 * dialog and runs saveBitmap on a new thread. That method writes the ImageView's current bitmap
 * under a per-app subdirectory of the storage root, registers the file with the media scanner and
 * passes the saved path to a UI-thread runnable. Every success and failure path must dismiss that
 * one shared dialog.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.app.movie.activity.ClickDispatcher;
import com.app.movie.activity.ViewClickListener;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityBuyerWeifareBinding;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import com.google.gson.JsonSyntaxException;

import common.HttpCallback;
import http.HttpRequest;
import json.JsonHelper;
import util.CardStyler;
import util.StoragePaths;

public class BuyerWelfareActivity extends BaseActivity<ActivityBuyerWeifareBinding> {

    private void getImage() {
        CardStyler.showLoading(context);
        HttpRequest request = new HttpRequest();
        // The request URL is produced at runtime by stringDecrypt rather than stored as plain
        // text.
        request.url = stringDecrypt("", 0x78);
        request.build().enqueue(new HttpCallback(1) {
            @Override
            public void onSuccess(int code, Object response) {
                String data = (String) response;
                // Dismissing before parsing closes the dialog even when the payload turns out to
                // be malformed.
                CardStyler.dialog.dismiss();
                try {
                    // A malformed body or a null result is caught and only logged, so the screen
                    // keeps whatever image it already had.
                    HashMap image = (HashMap) JsonHelper.getInstance().fromJson(data, new WelfareImageTypeToken().getType());
                    // Posting through runOnUiThread lets the runnable touch views whichever thread
                    // delivered the callback.
                    BuyerWelfareActivity.this.runOnUiThread(new ActionRunnable(1, BuyerWelfareActivity.this, image));
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                // On a network failure the loading dialog is only dismissed, with no message to
                // the user.
                CardStyler.dialog.dismiss();
            }
        });
    }

    private void saveBitmap() {
        Bitmap bmp = binding.img.getDrawable() != null ? ((BitmapDrawable) binding.img.getDrawable()).getBitmap() : null;
        String subDir = stringDecrypt("", 0x78) + getString(R.string.app_name) + stringDecrypt("", 0x78);
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("", 0x78));
        // The current time is formatted into the name, giving each save its own file name.
        String fileName = stringDecrypt("", 0x78) + sdf.format(new Date()) + stringDecrypt("", 0x78);
        // path stays null when there is no drawable or the write throws, and that null picks the
        // dismiss-only branch below.
        String path = null;
        if (bmp != null) {
            // Creates the subdirectory on first use.
            if (!new File(StoragePaths.getRootPath().concat(subDir)).exists()) {
                StoragePaths.makeDir(StoragePaths.getRootPath().concat(subDir));
            }
            File dir = new File(StoragePaths.getRootPath().concat(subDir));
            File file = new File(dir, fileName);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                // path is set only once compress and flush have both returned without an
                // exception.
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally so the file handle is released even after a
                // failed write.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (path != null){
            // A separate copy is needed because path is reassigned above and so cannot be captured
            // by the lambda.
            String finalPath = path;
            // The scanner adds the file to the media store and calls back with its content URI,
            // which is then put into a broadcast intent.
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{ path },
                    null,
                    (scannedPath, uri) -> {
                        Intent intent = new Intent(stringDecrypt("", 0x78));
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                        // The dialog stays up until scanning finishes, so it covers both the write
                        // and the scan.
                        CardStyler.dialog.dismiss();
                        runOnUiThread(new GameGridRunnable(0, this, finalPath));
                    }
            );
        }else{
            // Reached when there was no bitmap or the write failed.
            CardStyler.dialog.dismiss();
        }
    }


    private void onBackClick(View view) { finish(); }

    private void onImageClick(View view) { getImage(); }

    /**
     * The toast shows a fixed prefix plus the part of the saved path that CardStyler.between
     * extracts after the storage root.
     */
    private void showSavedPath(String result) {
        Toast.makeText(
                context,
                stringDecrypt("", 0x78) + CardStyler.between(result, StoragePaths.getRootPath(), ""),
                Toast.LENGTH_SHORT
        ).show();
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String s, int key) {
        // Two hex digits make one byte: the first digit's index in the lookup string is the high
        // nibble and the second's is the low nibble. A trailing odd character is dropped. Any
        // exception is logged and yields an empty string.
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            // For key 0x78 the mask is 0x78 ^ 0x6e = 0x16.
            byte mask = (byte) (key ^ 0x6e);
            byte last = (byte) (bytes[0] ^ 0x59);
            bytes[0] = last;
            // Each output byte is the previous output XOR the current byte XOR the mask, so
            // decoding must run in order. For example, input bytes 0x10, 0x20 with mask 0x16 give
            // 0x10^0x59 = 0x49, then 0x49^0x20^0x16 = 0x7f.
            for (int i = 1; i < length; i++) {
                last = (byte) (last ^ bytes[i] ^ mask);
                bytes[i] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * These static helpers let code outside this class reach the private handlers.
     */
    public static void invokeGetImage(BuyerWelfareActivity activity, View view) { activity.onImageClick(view); }

    public static void invokeShowSavedPath(BuyerWelfareActivity activity, String path) { activity.showSavedPath(path); }

    public static void invokeFinish(BuyerWelfareActivity activity, View view) { activity.onBackClick(view); }

    public static void invokeSaveBitmap(BuyerWelfareActivity activity) { activity.saveBitmap(); }

    /**
     * Sets up the bars, insets and toolbar, starts the image fetch immediately and wires both
     * buttons.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // 33 is UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES, so dark icons are used except in exactly
        // that combination.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        // Pads the container's bottom by the system-bar inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.linear, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v,
                                                          @NonNull WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                v.setPadding(
                        CardStyler.dpToPx(context, 0.0F),
                        CardStyler.dpToPx(context, 0.0F),
                        CardStyler.dpToPx(context, 0.0F),
                        CardStyler.dpToPx(context, 0.0F) + bars.bottom
                );
                // Returning CONSUMED stops child views from receiving these insets.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        binding.toolbar.setTitle(stringDecrypt("", 0x78));
        setSupportActionBar(binding.toolbar);
        // requireNonNull throws if no action bar exists; setSupportActionBar on the line before
        // provides one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        binding.toolbar.setNavigationOnClickListener(new ClickDispatcher(1, this));

        getImage();

        binding.button1.setOnClickListener(new ViewClickListener(2, this));
        // The loading dialog is shown here on the main thread before the worker starts, and
        // saveBitmap dismisses it.
        binding.button2.setOnClickListener((view) -> {
            CardStyler.showLoading(this.context);
            new Thread(() -> invokeSaveBitmap(this)).start();
        });

    }
}
