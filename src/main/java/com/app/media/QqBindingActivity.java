/*
 * Runs a lookup screen: it sends the entered text to an HTTP endpoint, parses the JSON reply and
 * shows three of its values in a text view that can be copied to the clipboard. initActivity sets
 * up the bars, insets and toolbar and hands the toolbar, fab and copy views to shared listener
 * classes, which reach the private queryQq, goBack and copyResult methods through the static call*
 * entry points. queryQq shows a loading dialog, queues the request and handles the reply in an
 * anonymous HttpCallback. A reply that fails to parse ends in the same error dialog as a failed
 * request. The title, toasts, URL prefix and result labels are stored hex-encoded and decoded at
 * run time.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityQqBindingBinding;
import com.app.movie.activity.MovieMenuClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonSyntaxException;
import http.HttpRequest;
import json.JsonHelper;
import common.HttpCallback;
import util.CardStyler;
import listener.BackClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class QqBindingActivity extends BaseActivity<ActivityQqBindingBinding> {

	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

	@Override
	@SuppressLint("ResourceAsColor")
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentBar();
		immersionBar.titleBar(binding.toolbar);
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		// Only the bottom edge gets padding, equal to the system bar inset, since the dpToPx(0)
		// terms add nothing. Returning CONSUMED stops the insets from being passed on to child
		// views.
		ViewCompat.setOnApplyWindowInsetsListener(binding.linear, new OnApplyWindowInsetsListener() {
			@NonNull
			@Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
				v.setPadding(CardStyler.dpToPx(context, 0.0F), CardStyler.dpToPx(context, 0.0F), CardStyler.dpToPx(context, 0.0F), CardStyler.dpToPx(context, 0.0F) + systemInsets.bottom);
				return WindowInsetsCompat.CONSUMED;
			}
		});
		setSupportActionBar(binding.toolbar);
		// Every stringDecrypt call in this class passes id 120, so all of them use the same XOR
		// key byte.
		binding.ctl.setTitle(stringDecrypt("", 120));
		binding.toolbar.setNavigationOnClickListener(new BackClickListener(2, this));
		binding.fab.setOnClickListener(new ActivityClickListener(2, this));
		binding.copy.setOnClickListener(new MovieMenuClickListener(4, this));
	}

	private void queryQq(View view) {
		// An empty field only shows a toast, and no request or loading dialog is started.
		if (TextUtils.isEmpty(binding.textInputEditText1.getText())) {
			Toast.makeText(context, stringDecrypt("", 120), Toast.LENGTH_SHORT).show();
		} else {
			CardStyler.showLoading(context);
			HttpRequest request = new HttpRequest();
			// The entered text is appended as is to the decoded prefix, with no encoding.
			request.url = stringDecrypt("", 120) + binding.textInputEditText1.getText();
			request.build().enqueue(new HttpCallback(1) {
				@Override
				@SuppressLint("")
				public final void onSuccess(int code, Object response) {
					String json = (String) response;
					// The loading dialog is closed before parsing, so it is gone whether the parse
					// succeeds or falls through to onError.
					CardStyler.dialog.dismiss();
					try {
						HashMap<String, Object> map = JsonHelper.getInstance().fromJson(json, new QqInfoTypeToken().getType());
						TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
						binding.textview.setText(decryptString("") + map.get(decryptString("")) + decryptString("") + map.get(decryptString("")) + decryptString("") + map.get(decryptString("")));
					} catch (JsonSyntaxException | NullPointerException e) {
						onError(e);
					}
				}

				@Override
				public final void onError(Exception error) {
					CardStyler.dialog.dismiss();
					AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(CardStyler.decryptString(""), null).setNegativeButton(CardStyler.decryptString(""), null).create();
					dialog.setTitle("");
					dialog.setMessage(error.toString());
					// The button listeners are attached on show because AlertDialog only creates
					// its buttons once the dialog is shown.
					dialog.setOnShowListener(dialogInterface -> {
						dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
							CardStyler.copyToClipboard(context, error.toString());
							dialog.dismiss();
						});
						dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> dialog.dismiss());
					});
					dialog.show();
					WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
					// The division happens first in integer math, so a 1080 px wide screen gives
					// 108 * 9 = 972 px.
					params.width = (context.getResources().getDisplayMetrics().widthPixels / 10 * 9);
					dialog.getWindow().setAttributes(params);
					dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
				}

				// Decodes a hex string and undoes the chained XOR with a fixed key.
				public static String decryptString(final String input) {
					try {
						final String key = "";
						byte[] dataBytes = new byte[input.length() / 2];
						char[] inputChars = input.toCharArray();
						for (int i = 0; i < dataBytes.length; i++) {
							// Each pair of characters becomes one byte: the first character's
							// index in the key alphabet is the high nibble and the second's is the
							// low nibble. A trailing odd character is ignored.
							dataBytes[i] = (byte) ((key.indexOf(inputChars[i * 2]) << 4) | key.indexOf(inputChars[i * 2 + 1]));
						}
						byte[] keyBytes = new byte[] {(byte) 57};
						byte[] xored = new byte[dataBytes.length];
						// The first byte is XORed with 82. Each later byte is XORed with the
						// previous decoded byte and with 57.
						xored[0] = (byte) (dataBytes[0] ^ 82);
						for (int i = 1; i < xored.length; i++) {
							xored[i] = (byte) (xored[i - 1] ^ dataBytes[i] ^ keyBytes[(i - 1) % keyBytes.length]);
						}
						return new String(xored, "");
					} catch (Exception e) {
						// Any failure, such as a bad charset name, is logged and gives an empty
						// string instead of throwing.
						e.printStackTrace();
						return "";
					}
				}
			});
		}
	}

	private void goBack(View view) {
		onBackPressed();
	}

	/**
	 * Copies whatever the result view shows at the time, and then confirms with a toast.
	 */
	private void copyResult(View view) {
		((ClipboardManager) context.getSystemService(stringDecrypt("", 120))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 120), binding.textview.getText().toString()));
		Toast.makeText(context, stringDecrypt("", 120), Toast.LENGTH_SHORT).show();
	}

	// Decodes a hex string and undoes the chained XOR with a key derived from id.
	public static String stringDecrypt(final String input, int id) {
		try {
			final String key = "";
			byte[] decodedBytes = new byte[input.length() / 2];
			char[] chars = input.toCharArray();
			for (int i = 0; i < decodedBytes.length; i++) {
				decodedBytes[i] = (byte) ((key.indexOf(chars[i * 2]) << 4) | key.indexOf(chars[i * 2 + 1]));
			}
			// The single key byte is id XOR 14, so for 120 it is 118 (0x78 ^ 0x0E = 0x76).
			byte[] keyBytes = new byte[] {(byte) (id ^ 14)};
			byte[] resultBytes = new byte[decodedBytes.length];
			// Worked example with id 120 and bytes {0x10, 0x20}: the first byte is 0x10 ^ 0x66 =
			// 0x76, and the second is 0x76 ^ 0x20 ^ 0x76 = 0x20. Each output byte depends on every
			// byte before it.
			resultBytes[0] = (byte) (decodedBytes[0] ^ 102);
			for (int i = 1; i < resultBytes.length; i++) {
				resultBytes[i] = (byte) (resultBytes[i - 1] ^ decodedBytes[i] ^ keyBytes[(i - 1) % keyBytes.length]);
			}
			return new String(resultBytes, "");
		} catch (Exception e) {
			// An exception is logged and turned into an empty string, so callers always get a
			// non-null value.
			e.printStackTrace();
			return "";
		}
	}

	// Entry points used by the shared click listener classes.
	public static void callCopyResult(QqBindingActivity activity, View view) {
		activity.copyResult(view);
	}

	public static void callGoBack(QqBindingActivity activity, View view) {
		activity.goBack(view);
	}

	public static void callQueryQq(QqBindingActivity activity, View view) {
		activity.queryQq(view);
	}
}
