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

        mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            AlertDialog mAlert = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 107), null).setNegativeButton(stringDecrypt("", 107), null).setNeutralButton(stringDecrypt("", 107), null).create();
            mAlert.setTitle(stringDecrypt("", 107));
            mAlert.setMessage(stringDecrypt("", 107));
            mAlert.setOnShowListener(dialog -> {

                Button okBtn = mAlert.getButton(AlertDialog.BUTTON_POSITIVE);
                Button noBtn = mAlert.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button neutralBtn = mAlert.getButton(AlertDialog.BUTTON_NEUTRAL);

                okBtn.setOnClickListener((v) -> {
                    mAlert.dismiss();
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

                noBtn.setOnClickListener((v) -> handleOpenUrl(mAlert, url, v));

                neutralBtn.setOnClickListener((v) -> {
                    mAlert.dismiss();

                    ClipboardManager cm = (ClipboardManager) context.getSystemService(stringDecrypt("", 107));
                    ClipData mClipData = ClipData.newPlainText(stringDecrypt("", 107), url);
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(context, stringDecrypt("", 107), Toast.LENGTH_SHORT).show();

                });
            });

            mAlert.show();
            Window dialogWindow = mAlert.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = this.getResources().getDisplayMetrics().widthPixels / 10 * 9;
            dialogWindow.setAttributes(lp);
        });

        String[] smtype = {stringDecrypt("", 107), stringDecrypt("", 107), stringDecrypt("", 107)};
        String[] sminfo = {"", "", ""};

        final ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            final HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 107), smtype[i]);
            map.put(stringDecrypt("", 107), sminfo[i]);
            data.add(map);
        }

        SwitchListAdapter switchListAdapter = new SwitchListAdapter(data);
        switchListAdapter.setOnItemClickListener((view, _data, position) -> onSwitchItemClick(smtype, view, _data, position));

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

    private static String decodeFileName(String guessedName) {
        String name = URLDecoder.decode(guessedName);
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            return guessedName;
        }
        return name;
    }

    private void showSwitchLayout(View view) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        CardStyler.transform(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    private void hideSwitchLayout(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CardStyler.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    private void onSwitchItemClick(String[] smtype, View view, HashMap _data, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CardStyler.transform(binding.getRoot(), binding.switchCard, binding.iconCard);

        if (smtype[0].equals(_data.get(stringDecrypt("", 107)))) {
        }

        if (smtype[1].equals(_data.get(stringDecrypt("", 107)))) {
        }
    }

    private void handleOpenUrl(AlertDialog alertDialog, String _data, View view) {
        alertDialog.dismiss();
        try {
            Uri uri = Uri.parse(_data);
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 107));
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void invokeBackClick(BrowserActivity a, View v) {
        a.handleBackClick(v);
    }

    public static void invokeOpenUrlAction(BrowserActivity a, AlertDialog d, String u, View v) {
        a.handleOpenUrl(d, u, v);
    }

    public static void invokeSwitchItemClick(BrowserActivity a, String[] smtype, View v, HashMap _data, int p) {
        a.onSwitchItemClick(smtype, v, _data, p);
    }

    // Decodes a hex string, then undoes a chained XOR using the given key.
    public static String stringDecrypt(String str, int key) {
        try {
            byte[] bytes = new byte[(str.length() / 2)];
            char[] charArray = str.toCharArray();
            for (int index = 0; index < bytes.length; index++) {
                int charIndex = index * 2;
                bytes[index] = (byte) ((("".indexOf(charArray[charIndex]) << 4) | "".indexOf(charArray[charIndex + 1])));
            }
            byte mask = (byte) (key ^ 47);
            bytes[0] = (byte) (bytes[0] ^ 105);
            for (int index = 1; index < bytes.length; index++) {
                bytes[index] = (byte) (bytes[index] ^ bytes[index - 1]);
                bytes[index] = (byte) (bytes[index] ^ mask);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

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
