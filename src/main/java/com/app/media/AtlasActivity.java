/*
 * Takes a link typed by the user, sends it to the API entry chosen from FirstActivity.atlas_api,
 * and turns the reply into rows. The entry at index position supplies the request method, a JSON
 * string that becomes the parameters map, and a JSON string that becomes the headers map after a
 * marker substring is replaced by the typed text. GET sends the base URL plus the link; POST sends
 * the base URL alone. Links cut from a successful reply are each handed to a new thread, and other
 * classes reach the list and adapter through static accessors. The options menu switches which
 * entry is used.
 */
package com.app.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.app.movie.activity.ActionClickListener;
import com.app.movie.activity.ViewClickListener;
import com.app.yd.adapter.ShortVideoAdapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityAtlasBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import common.HttpCallback;
import http.HttpRequest;
import http.PostRequest;
import json.JsonHelper;
import util.CardStyler;

/**
 * Image sets: the twin of ShortVideoActivity over FirstActivity.atlas_api. Every link of a parse is
 * probed and added as a row of the list; the button queues every row for download.
 */
public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {

    /**
     * Backing list of the adapter; cleared at the start of every request.
     */
    private final ArrayList<HashMap<String, Object>> images = new ArrayList<>();
    private ShortVideoAdapter shortVideoAdapter;
    /**
     * Base URL of the chosen entry; stays null if atlas_api is empty when the screen starts.
     */
    private String api;
    /**
     * Index into atlas_api of the entry in use; the menu dialog changes it together with api.
     */
    private int position = 0;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Icons are dark unless the configuration's uiMode is exactly 33.
        ImmersionBar.with(this)
                .transparentBar()
                .titleBar(binding.toolbar)
                .statusBarDarkFont(getResources().getConfiguration().uiMode != 33)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(new ViewClickListener(1, this));
        shortVideoAdapter = new ShortVideoAdapter(images);
        shortVideoAdapter.setOnItemClickListener(new AtlasItemClickListener(0));
        binding.rv.setAdapter(shortVideoAdapter);
        try {
            // An empty atlas_api makes get(0) throw; the exception is printed and api stays null.
            api = FirstActivity.atlas_api.get(0).get(decryptString("")).toString();
        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
        }
        binding.fab.setOnClickListener(this::submitUrl);
    }

    private void submitUrl(View view) {
        // Empty input only marks the text field with an error and sends nothing; otherwise the
        // entry at position builds the request.
        String text = binding.textInputEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            binding.textInputLayout1.setErrorEnabled(true);
            binding.textInputLayout1.setError(decryptString(""));
            return;
        }
        HashMap<String, Object> entry = FirstActivity.atlas_api.get(position);
        getImageUrl(api, entry.get(decryptString("")).toString(),
                JsonHelper.getInstance().fromJson(entry.get(decryptString("")).toString(),
                        new TypeToken<HashMap<String, String>>() {}.getType()),
                JsonHelper.getInstance().fromJson(entry.get(decryptString("")).toString().replace(decryptString(""), text),
                        new TypeToken<HashMap<String, String>>() {}.getType()),
                text);
    }

    private void getImageUrl(String baseUrl, String method, HashMap<String, String> params,
                             HashMap<String, String> headers, String url) {
        // Old rows are cleared and the adapter notified before the loading dialog opens, so the
        // list is empty while waiting.
        images.clear();
        shortVideoAdapter.notifyDataSetChanged();
        CardStyler.showLoading(context);
        // The method string picks the branch; a value matching neither sends no request.
        if (method.equals(decryptString(""))) {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.params = params;
            httpRequest.headers = headers;
            // GET appends the typed link to the base URL and sends the params and headers maps
            // with it.
            httpRequest.url = baseUrl + url;
            httpRequest.build().enqueue(new HttpCallback(1) {
                @Override
                public void onSuccess(int code, Object response) {
                    String result = (String) response;
                    // The dialog is dismissed before the body is examined, so it closes on every
                    // successful reply.
                    CardStyler.dialog.dismiss();
                    if (result.contains(decryptString(""))) {
                        // The text after a start marker is split into links, and each link gets
                        // its own new thread running DispatchTask, with no limit on how many run
                        // at once.
                        for (String link : CardStyler.between(result, decryptString(""), "").split(decryptString(""))) {
                            new Thread(new DispatchTask(0, AtlasActivity.this, link)).start();
                        }
                        // The button gets its handler only after a reply that contains the marker,
                        // replacing any earlier one.
                        binding.button.setOnClickListener(new MainClickListener(0, AtlasActivity.this));
                    } else {
                        // A reply without the marker shows a short toast and leaves the list
                        // empty.
                        Toast.makeText(context, decryptString(""), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Errors only close the dialog; the user gets no message.
                    CardStyler.dialog.dismiss();
                }
            });
        }
        // POST decodes its literals with decryptString2, and the url argument is not used.
        if (method.equals(decryptString2(""))) {
            PostRequest postRequest = new PostRequest();
            postRequest.params = params;
            postRequest.headers = headers;
            postRequest.url = baseUrl;
            postRequest.build().enqueue(new HttpCallback(1) {
                @Override
                public void onSuccess(int code, Object response) {
                    String result = (String) response;
                    CardStyler.dialog.dismiss();
                    if (result.contains(decryptString2(""))) {
                        for (String link : CardStyler.between(result, decryptString2(""), "").split(decryptString2(""))) {
                            // Here each link runs ActionRunnable, and the button gets
                            // ActionClickListener instead.
                            new Thread(new ActionRunnable(0, AtlasActivity.this, link)).start();
                        }
                        binding.button.setOnClickListener(new ActionClickListener(1, AtlasActivity.this));
                    } else {
                        Toast.makeText(context, decryptString2(""), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Exception e) {
                    CardStyler.dialog.dismiss();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item with id 0, always shown in the toolbar, opens the API picker.
        menu.add(0, 0, 0, decryptString("")).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // Names are read from every entry in list order, so a row index in the dialog equals
            // an atlas_api index.
            String[] apiNames = new String[FirstActivity.atlas_api.size()];
            for (int count = 0; count < apiNames.length; count++) {
                apiNames[count] = FirstActivity.atlas_api.get(count).get(decryptString("")).toString();
            }
            AlertDialog alert = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(decryptString(""), (dialogInterface, i) -> {
                        // The checked row is read only when the positive button is pressed;
                        // INVALID_POSITION leaves api and position unchanged.
                        int checked = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                        if (checked != AdapterView.INVALID_POSITION) {
                            api = FirstActivity.atlas_api.get(checked).get(decryptString("")).toString();
                            position = checked;
                            Toast.makeText(context, decryptString(""), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton(decryptString(""), null)
                    .setSingleChoiceItems(apiNames, position, null)
                    .create();
            alert.setTitle(decryptString(""));
            alert.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static accessors give other classes the live adapter and list, not copies.
     */
    public static ShortVideoAdapter getShortVideoAdapter(AtlasActivity activity) {
        return activity.shortVideoAdapter;
    }

    public static ArrayList<HashMap<String, Object>> getImages(AtlasActivity activity) {
        return activity.images;
    }

    public static void forwardBackClick(AtlasActivity activity, View view) {
        // The view is ignored; this only runs the normal back action.
        activity.onBackPressed();
    }

    /**
     * Item clicks from AtlasItemClickListener arrive here and are ignored.
     */
    public static void onImageClick(View view, HashMap<String, Object> item, int position) {
    }

    // Decodes an obfuscated string literal of the GET side
    public static String decryptString(String obfuscated) {
        try {
            // Each pair of characters becomes one byte: the first gives the high four bits and the
            // second the low four, both by index in a lookup string; an odd last character is
            // dropped.
            int length = obfuscated.length() / 2;
            char[] chars = obfuscated.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int j = i * 2;
                data[i] = (byte) ("".indexOf(chars[j + 1]) | ("".indexOf(chars[j]) << 4));
            }
            byte mask = 73;
            // The first byte is unmasked with a fixed value, and each later byte is XORed with the
            // previous decoded byte and mask 73, so decoding must run front to back. Example:
            // bytes 0x17, 0x4a give 0x17^0x16 = 0x01, then 0x01^0x4a^0x49 = 0x02.
            byte key = (byte) (data[0] ^ 0x16);
            data[0] = key;
            for (int i = 1; i < length; i++) {
                key = (byte) (key ^ data[i] ^ mask);
                data[i] = key;
            }
            return new String(data, "");
        } catch (Exception e) {
            // Any exception is printed and an empty string is returned, so callers never see the
            // error.
            e.printStackTrace();
            return "";
        }
    }

    // Decodes an obfuscated string literal of the POST side
    public static String decryptString2(String obfuscated) {
        try {
            int length = obfuscated.length() / 2;
            char[] chars = obfuscated.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int j = i * 2;
                data[i] = (byte) ("".indexOf(chars[j + 1]) | ("".indexOf(chars[j]) << 4));
            }
            // Same chain as decryptString but with mask 63 and first-byte key 7, so the two
            // methods cannot decode each other's input.
            byte mask = 63;
            byte key = (byte) (data[0] ^ 7);
            data[0] = key;
            for (int i = 1; i < length; i++) {
                key = (byte) (key ^ data[i] ^ mask);
                data[i] = key;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
