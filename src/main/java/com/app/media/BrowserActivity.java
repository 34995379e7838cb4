/*
 * Shows a web page through AgentWeb inside binding.scroll, with the title and start URL read from
 * intent extras, and turns back presses into web-history steps. When the page requests a download,
 * a dialog offers three actions: queue the file with Aria and open DownActivity, hand the URL to
 * another app through an intent, or copy it to the clipboard. A switch card expands from an icon
 * card into a three-row list and collapses on a tap or a row click. Keys and visible text come
 * from stringDecrypt at run time.
 */
package com.app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.yd.adapter.SwitchListAdapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityBrowserBinding;
import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import util.CardStyler;
import util.StoragePaths;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding> {

    /**
     * Assigned in initActivity; onBackPressed dereferences it, so back handling needs initActivity
     * to have run first.
     */
    public AgentWeb mAgentWeb;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.colorPrimaryV2);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 33);
        immersionBar.init();

        binding.back.setOnClickListener(this::handleBackClick);

        CardStyler.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        CardStyler.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        binding.title.setText(getIntent().getStringExtra(stringDecrypt("", 107)));

        // The client fields at the bottom of the class are field initializers, so they already
        // exist when this builder reads them.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(this.getResources().getColor(R.color.progress))
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(getIntent().getStringExtra(stringDecrypt("", 107)));


        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Each download the page starts opens a three-way dialog instead of downloading at once;
        // the button handlers capture url, contentDisposition and mimetype.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            AlertDialog downloadDialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 107), null).setNegativeButton(stringDecrypt("", 107), null).setNeutralButton(stringDecrypt("", 107), null).create();
            downloadDialog.setTitle(stringDecrypt("", 107));
            downloadDialog.setMessage(stringDecrypt("", 107));
            // Buttons are looked up in the show listener because AlertDialog creates them only
            // when shown; replacing their click listeners also drops the built-in auto-dismiss, so
            // each handler dismisses the dialog itself.
            downloadDialog.setOnShowListener(dialog -> {

                Button okBtn = downloadDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button noBtn = downloadDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button neutralBtn = downloadDialog.getButton(AlertDialog.BUTTON_NEUTRAL);

                okBtn.setOnClickListener((v) -> {
                    downloadDialog.dismiss();
                    // Stores an intent extra as the task's extend field and builds the path from
                    // the storage root, the app name and the decoded guessed file name.
                    Aria.download(context)
                            .load(url)
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(getIntent().getStringExtra(stringDecrypt("", 107)))
                            .setFilePath(StoragePaths.getRootPath() + stringDecrypt("", 107) + getString(R.string.app_name) + stringDecrypt("", 107) + decodeFileName(URLUtil.guessFileName(url, contentDisposition, mimetype)))
                            .create();


                    Intent intent = new Intent(context, DownActivity.class);
                    startActivity(intent);
                });

                noBtn.setOnClickListener((v) -> handleOpenUrl(downloadDialog, url, v));

                neutralBtn.setOnClickListener((v) -> {
                    downloadDialog.dismiss();

                    // Copies the raw download URL as plain text and confirms with a short toast.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(stringDecrypt("", 107));
                    ClipData clip = ClipData.newPlainText(stringDecrypt("", 107), url);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, stringDecrypt("", 107), Toast.LENGTH_SHORT).show();

                });
            });

            downloadDialog.show();
            Window dialogWindow = downloadDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Applied after show(); integer division runs first, so a 1080 px screen gives 1080 /
            // 10 * 9 = 972, and a 1085 px screen also gives 972.
            lp.width = this.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialogWindow.setAttributes(lp);
        });

        String[] switchTitles = {stringDecrypt("", 107), stringDecrypt("", 107), stringDecrypt("", 107)};
        String[] switchInfos = {"", "", ""};

        // Builds three rows, each a map under two keys produced by stringDecrypt: one holds the
        // title, the other an empty info string.
        final ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            final HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 107), switchTitles[i]);
            map.put(stringDecrypt("", 107), switchInfos[i]);
            data.add(map);
        }

        SwitchListAdapter switchListAdapter = new SwitchListAdapter(data);
        switchListAdapter.setOnItemClickListener((view, item, position) -> onSwitchItemClick(switchTitles, view, item, position));

        binding.switchRv.setAdapter(switchListAdapter);

        binding.switchLayout.setOnClickListener((view) -> {
            hideSwitchLayout(view);
        });

        binding.iconCard.setOnClickListener(this::showSwitchLayout);

        initData();
    }

    private void initData() {

    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    /**
     * URL-decodes the guessed name and keeps only the text after the last '/', so "a%2Fb.mp4"
     * becomes "b.mp4"; an empty, "." or ".." result returns the undecoded guessed name instead.
     */
    private static String decodeFileName(String guessedName) {
        String name = URLDecoder.decode(guessedName);
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return guessedName;
        }
        return name;
    }

    /**
     * Shows the overlay before animating the icon card into the switch card; hideSwitchLayout
     * reverses the card order and uses INVISIBLE, which keeps the overlay's layout space.
     */
    private void showSwitchLayout(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        CardStyler.transform(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    private void hideSwitchLayout(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CardStyler.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    /**
     * Collapses the overlay the same way hideSwitchLayout does, then compares the row's title
     * entry with the first two titles.
     */
    private void onSwitchItemClick(String[] switchTitles, View view, HashMap item, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CardStyler.transform(binding.getRoot(), binding.switchCard, binding.iconCard);

        if (switchTitles[0].equals(item.get(stringDecrypt("", 107)))) {
        }

        if (switchTitles[1].equals(item.get(stringDecrypt("", 107)))) {
        }
    }

    /**
     * Dismisses first, then starts an activity for the URL using an action from stringDecrypt; any
     * exception, such as no activity handling the intent, is printed and swallowed.
     */
    private void handleOpenUrl(AlertDialog alertDialog, String url, View view) {
        alertDialog.dismiss();
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 107));
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These static wrappers let outside code reach the private handlers, each forwarding its
     * arguments unchanged.
     */
    public static void invokeBackClick(BrowserActivity activity, View view) {
        activity.handleBackClick(view);
    }

    public static void invokeOpenUrlAction(BrowserActivity activity, AlertDialog dialog, String url, View view) {
        activity.handleOpenUrl(dialog, url, view);
    }

    public static void invokeSwitchItemClick(BrowserActivity activity, String[] switchTitles, View view, HashMap item, int position) {
        activity.onSwitchItemClick(switchTitles, view, item, position);
    }

    // Decodes a hex string, then undoes a chained XOR using the given key.
    public static String stringDecrypt(String str, int key) {
        try {
            // Two input characters make one byte, each character's position in the lookup alphabet
            // giving one 4-bit half; a trailing odd character is ignored.
            byte[] bytes = new byte[(str.length() / 2)];
            char[] charArray = str.toCharArray();
            for (int index = 0; index < bytes.length; index++) {
                int charIndex = index * 2;
                bytes[index] = (byte) ((("".indexOf(charArray[charIndex]) << 4) | "".indexOf(charArray[charIndex + 1])));
            }
            // With key 107 the mask is 107 ^ 47 = 68; each later byte is XORed with its
            // already-decoded predecessor and the mask, so the bytes must be processed left to
            // right.
            byte mask = (byte) (key ^ 47);
            bytes[0] = (byte) (bytes[0] ^ 105);
            for (int index = 1; index < bytes.length; index++) {
                bytes[index] = (byte) (bytes[index] ^ bytes[index - 1]);
                bytes[index] = (byte) (bytes[index] ^ mask);
            }
            // Any failure, including an index or charset error, is printed and yields an empty
            // string rather than an exception.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Steps back through the page's history first; only when there is none does it close the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            finish();
        }
    }

    private WebViewClient mWebViewClient = new BrowserWebClient();
    private WebChromeClient mWebChromeClient = new BrowserChromeClient();
}
