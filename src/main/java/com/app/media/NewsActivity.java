/*
 * Shows a collapsing-toolbar page with a header image, two content panels switched by a toggle
 * group, and one always-visible menu action. That action builds a three-button dialog from a map
 * inside FirstActivity.config. The positive button starts an Aria download to a timestamped path
 * under the StoragePaths root, but only when a permission check passes. The negative button opens
 * an Intent built from a decoded action and URI. The neutral button copies text to the clipboard.
 * The displayed texts, keys, URLs and names used here all come from stringDecrypt.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityNewsBinding;
import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import json.JsonHelper;
import permission.PermissionHelper;
import util.StoragePaths;

public class NewsActivity extends BaseActivity<ActivityNewsBinding> {

    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar bar = ImmersionBar.with(this);
             bar.transparentBar();
             // titleBar pads the toolbar so it sits below the transparent status bar instead of
             // under it.
             bar.titleBar(binding.toolbar);
             bar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
             bar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
             bar.init();
        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 61));
        binding.ctl.setSubtitle(stringDecrypt("", 61));
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        try {
            // Both the memory and disk caches are skipped, so the header image is fetched again
            // each time the page opens. A load failure is only printed.
            Glide.with(context)
            .load(stringDecrypt("", 61))
            .centerCrop()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .priority(Priority.IMMEDIATE)
            .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
            .into(binding.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MaterialButtonToggleGroup toggle = binding.toggle;
        // Only check events act. Uncheck events arrive with isChecked false and are ignored, so
        // the currently shown panel stays put.
        MaterialButtonToggleGroup.OnButtonCheckedListener listener = (group, checkedId, isChecked) -> {
            if (checkedId == R.id.mb_1 && isChecked) {
                 TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                 binding.linear1.setVisibility(View.VISIBLE);
                 binding.linear2.setVisibility(View.GONE);
             }
             if (checkedId == R.id.mb_2 && isChecked) {
                 TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                 binding.linear1.setVisibility(View.GONE);
                 binding.linear2.setVisibility(View.VISIBLE);
             }
        };
        toggle.addOnButtonCheckedListener(listener);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void openDownloads(View view) {
        startActivity(new Intent(context, DownActivity.class));
    }

    private void startDownload(AlertDialog downloadDialog, View view) {
        // The dialog closes first. Without the permission, only MainActivity's permission dialog
        // is shown and no download is created.
        downloadDialog.dismiss();
        if (!PermissionHelper.hasPermission(context, stringDecrypt("", 61))) {
            MainActivity.showPermissionDialog(context);
        } else {
            // The target path is the storage root, then decoded segments, the app name and the
            // current time formatted with a decoded pattern. A new file name is therefore produced
            // on each tap. Aria's own permission check is skipped because the check above has
            // already passed.
            Aria.download(context).load(stringDecrypt("", 61)).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(stringDecrypt("", 61)).setFilePath(StoragePaths.getRootPath() + stringDecrypt("", 61) + getString(R.string.app_name) + stringDecrypt("", 61) + new SimpleDateFormat(stringDecrypt("", 61)).format(new Date()) + stringDecrypt("", 61)).create();
            // The snackbar's action opens DownActivity through openDownloads.
            Snackbar.make(binding.getRoot(), stringDecrypt("", 61), Snackbar.LENGTH_LONG).setAction(stringDecrypt("", 61), this::openDownloads).show();
        }
    }

    private void copyToClipboard(AlertDialog downloadDialog, View view) {
        downloadDialog.dismiss();
        // The decoded service name must name the clipboard service, or the cast to
        // ClipboardManager fails.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 61));
        clipboard.setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 61),stringDecrypt("", 61)));
        Toast.makeText(context, stringDecrypt("", 61) , Toast.LENGTH_SHORT).show();
    }

    /**
     * Static forwarders to the private dialog handlers.
     */
    public static void startDownload(NewsActivity activity, AlertDialog downloadDialog, View view) { activity.startDownload(downloadDialog, view); }

    public static void copyToClipboard(NewsActivity activity, AlertDialog downloadDialog, View view) { activity.copyToClipboard(downloadDialog, view); }

    /**
     * Same nibble lookup and chained XOR as LanzouActivity, but with key 55 ^ seed and a
     * first-byte mask of 123. Every call here passes seed 61, giving key 10.
     */
    public static String stringDecrypt(final String encryptedHex, final int seed) {
        try {
            final int len = encryptedHex.length() / 2;
            final char[] hex = encryptedHex.toCharArray();
            final byte[] encrypted = new byte[len];
            for (int i = 0; i < len; i++) {
                int high = "".indexOf(hex[i * 2]) << 4;
                int low = "".indexOf(hex[i * 2 + 1]);
                encrypted[i] = (byte) (high | low);
            }
            byte derivedKey = (byte) (55 ^ seed);
            byte temp = (byte) (123 ^ encrypted[0]);
            encrypted[0] = temp;
            for (int idx = 1; idx < encrypted.length; idx++) {
                temp = (byte) (temp ^ encrypted[idx] ^ derivedKey);
                encrypted[idx] = temp;
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the value onOptionsItemSelected checks for.
        MenuItem item = menu.add(0, 0, 0, stringDecrypt("", 61));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // The config value is re-read as a string-keyed map through a Gson round trip. Its
            // title and message come from two decoded keys.
            HashMap<String, Object> download = (HashMap<String, Object>) JsonHelper.getInstance().fromJson(new Gson().toJson(FirstActivity.config.get(stringDecrypt("", 61))), new NewsTypeToken().getType());
            // The buttons are created with null listeners and wired in the show listener, because
            // getButton returns views only after the dialog is shown. Each handler therefore
            // dismisses the dialog itself.
            final AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 61), null).setNegativeButton(stringDecrypt("", 61), null).setNeutralButton(stringDecrypt("", 61), null).create();
            dialog.setTitle(String.valueOf(download.get(stringDecrypt("", 61))));
            dialog.setMessage(String.valueOf(download.get(stringDecrypt("", 61))));
            dialog.setOnShowListener(dialogInterface -> {
                 View positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                 View negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                 View neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                 positiveButton.setOnClickListener(view -> startDownload(dialog, view));
                 negativeButton.setOnClickListener(view -> {
                     dialog.dismiss();
                     Uri uri = Uri.parse(stringDecrypt("", 61));
                     Intent intent = new Intent();
                     intent.setAction(stringDecrypt("", 61));
                     intent.setData(uri);
                     this.startActivity(intent);
                 });
                 neutralButton.setOnClickListener(view -> copyToClipboard(dialog, view));
             });
            dialog.show();
            // The window width is set after show(). It is 9/10 of the screen with integer
            // division; for example, 1085 px gives 108 * 9 = 972.
            final WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        }
        return super.onOptionsItemSelected(item);
    }

}
