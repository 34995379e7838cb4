/*
 * Runs a search screen. When the user submits non-empty text from the keyboard, the code takes one
 * of two paths. If the text equals a configured value, it fetches a configured page on a
 * background executor. It slices several values out of that page with CardStyler.between, keeps
 * them in fields, and posts them to a derived URL. Any other text opens a single-choice dialog
 * built from FirstActivity.lanzou, fetches the chosen entry's URL and posts one extracted value
 * together with the search text. Errors on either path hide the loading indicator on the UI
 * thread.
 */
package com.app.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivitySearchAppBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.HttpCallback;
import http.HttpRequest;
import http.PostRequest;
import listener.BackClickListener;
import util.CardStyler;

public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> {

	/**
	 * The eight string fields from type to upload are filled by the static setters in the first
	 * path's success callback, then read back by the matching getters as POST parameters in the
	 * same order.
	 */
	private String type;
	private String fileId;
	private String userId;
	private String page;
	private String reply;
	private String titleText;
	private String keyword;
	private String upload;
	/**
	 * Only the static getResultPage and setResultPage accessors read or replace this map.
	 */
	private HashMap<String, Object> resultPage = new HashMap<>();
	/**
	 * Set when a dialog choice is confirmed, and read through getUrl to build the second path's
	 * POST URL.
	 */
	private String url;
	/**
	 * Replaced with a new empty list each time the first path's background task starts.
	 */
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<>();
	/**
	 * Only the static getResultFiles and setResultFiles accessors read or replace this list.
	 */
	private ArrayList<HashMap<String, Object>> resultFiles = new ArrayList<>();

	/**
	 * base 初始化
	 */
	@Override
	public void initActivity(Bundle savedInstanceState) {
		// ImmersionBar settings are collected on this builder and take effect only at init().
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.null_background_color);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		// 33 = UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		binding.back.setOnClickListener(new BackClickListener(3, this));
		CardStyler.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		CardStyler.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		// The search listener is attached only after the bar and cards are set up.
		initData();
	}

	/**
	 * 搜索框初始化
	 */
	private void initData() {
		// Only the IME search action is handled. It returns true even when the text is empty, so
		// the action is consumed without doing anything; every other action returns false and
		// falls through to default handling.
		binding.searchText.setOnEditorActionListener((TextView view, int actionId, KeyEvent event) -> {
			switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
						InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 40));
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
						}
						// An exact, case-sensitive comparison against a configured value chooses
						// between the background-fetch path and the dialog path.
						if (String.valueOf(binding.searchText.getText()).equals(String.valueOf(FirstActivity.config.get(stringDecrypt("", 40))))) {
							CardStyler.showLoading(context);
							// A new single-thread executor is created for each such search.
							ExecutorService executor = Executors.newSingleThreadExecutor();
							executor.execute(() -> {
								entries = new ArrayList<>();
								HttpRequest httpRequest = new HttpRequest();
								httpRequest.url = String.valueOf(FirstActivity.config.get(stringDecrypt("", 40)));
								// The request carries the WebView default user agent, passed under
								// a decoded header name.
								httpRequest.addHeader(stringDecrypt("", 40), WebSettings.getDefaultUserAgent(context));
								httpRequest.build().enqueue(new HttpCallback(1) {
									@Override
									public final void onSuccess(int code, Object response) {
										String text = (String) response;
										SearchAppActivity activity = SearchAppActivity.this;
										try {
											// Every later value is cut out of this params slice,
											// or out of the full text using a marker taken from
											// params.
											String params = CardStyler.between(text, decryptString(""), decryptString(""));
											setType(activity, CardStyler.between(params, decryptString(""), decryptString("")));
											setFileId(activity, CardStyler.between(params, decryptString(""), decryptString("")));
											setUserId(activity, CardStyler.between(params, decryptString(""), decryptString("")));
											// The marker is itself extracted from params, and a
											// suffix is appended. The page value is whatever lies
											// in the full response between that marker and the
											// closing delimiter.
											setPage(activity, CardStyler.between(text, CardStyler.between(params, decryptString(""), decryptString("")) + decryptString(""), decryptString("")));
											setReply(activity, CardStyler.between(params, decryptString(""), decryptString("")));
											setTitleText(activity, CardStyler.between(text, CardStyler.between(params, decryptString(""), decryptString("")) + decryptString(""), decryptString("")));
											setKeyword(activity, CardStyler.between(text, CardStyler.between(params, decryptString(""), decryptString("")) + decryptString(""), decryptString("")));
											setUpload(activity, CardStyler.between(params, decryptString(""), decryptString("")));
											PostRequest postRequest = new PostRequest();
											// The POST URL is a decoded prefix, plus a slice of a
											// configured value, plus a decoded suffix.
											postRequest.url = decryptString("") + CardStyler.between(String.valueOf(FirstActivity.config.get(decryptString(""))), decryptString(""), decryptString("")) + decryptString("");
											postRequest.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(activity.context));
											postRequest.addParam(decryptString(""), getType(activity));
											postRequest.addParam(decryptString(""), getFileId(activity));
											postRequest.addParam(decryptString(""), getUserId(activity));
											postRequest.addParam(decryptString(""), getPage(activity));
											postRequest.addParam(decryptString(""), getReply(activity));
											postRequest.addParam(decryptString(""), getTitleText(activity));
											postRequest.addParam(decryptString(""), getKeyword(activity));
											postRequest.addParam(decryptString(""), getUpload(activity));
											// The response is handed to SearchAppCallback, which
											// receives this activity.
											postRequest.build().enqueue(new SearchAppCallback(SearchAppActivity.this));
										} catch (Exception e) {
											e.printStackTrace();
											// Any exception while parsing or building the request
											// only hides the loading indicator. runOnUiThread
											// posts that to the main thread whatever thread the
											// callback runs on.
											SearchAppActivity.this.runOnUiThread(new DismissLoadingRunnable());
										}
									}

									// Decodes an obfuscated string constant
									public static String decryptString(String input) {
										try {
											// Each output byte comes from two input characters: a
											// high nibble and a low nibble, each looked up by
											// position in an alphabet string. An odd trailing
											// character is ignored.
											int len = input.length() / 2;
											char[] chars = input.toCharArray();
											byte[] bytes = new byte[len];
											for (int i = 0; i < len; i++) {
												int pos = i * 2;
												int high = "".indexOf(chars[pos]) << 4;
												bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
											}
											byte mask = (byte) 50;
											// The first byte is XORed with a fixed constant. Each
											// later byte is XORed with the previous decoded byte
											// and the mask, so every byte depends on all the bytes
											// before it. Any exception is printed and yields an
											// empty string.
											byte prev = (byte) (bytes[0] ^ 0x7a);
											bytes[0] = prev;
											for (int i = 1; i < len; i++) {
												prev = (byte) (prev ^ bytes[i] ^ mask);
												bytes[i] = prev;
											}
											return new String(bytes, "");
										} catch (Exception e) {
											e.printStackTrace();
											return "";
										}
									}

									@Override
									public final void onError(Exception e) {
										// A failed request just hides the loading indicator; the
										// fields keep their earlier values.
										SearchAppActivity.this.runOnUiThread(new DismissLoadingRunnable());
									}
								});
							});
							// shutdown does not cancel the task already submitted. The task runs,
							// then the thread is released.
							executor.shutdown();
						} else {
							// Each dialog label is one field of the matching FirstActivity.lanzou
							// map, so dialog positions line up with list indexes.
							final String[] items = new String[FirstActivity.lanzou.size()];
							for (int index = 0; index < FirstActivity.lanzou.size(); index++) {
								items[index] = String.valueOf(FirstActivity.lanzou.get(index).get(stringDecrypt("", 40)));
							}
							// Create the dialog
							AlertDialog dialog = new MaterialAlertDialogBuilder(context)
									.setPositiveButton(stringDecrypt("", 40), (dialogInterface, which) -> {
										// setSingleChoiceItems preselects index 0, so the position
										// is 0 unless the user picks another row. The
										// INVALID_POSITION check covers the case where no row is
										// checked.
										int position = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
										if (position != ListView.INVALID_POSITION) {
											// Stored in the field so the success callback can read
											// it through getUrl.
											url = String.valueOf(FirstActivity.lanzou.get(position).get(stringDecrypt("", 40)));
											CardStyler.showLoading(context);
											HttpRequest httpRequest = new HttpRequest();
											httpRequest.url = url;
											httpRequest.addHeader(stringDecrypt("", 40), WebSettings.getDefaultUserAgent(context));
											httpRequest.build().enqueue(new HttpCallback(1) {
												@Override
												public final void onSuccess(int code, Object response) {
													String text = (String) response;
													SearchAppActivity activity = SearchAppActivity.this;
													try {
														String params = CardStyler.between(text, decryptString(""), decryptString(""));
														PostRequest postRequest = new PostRequest();
														// Same prefix, slice and suffix pattern as the first
														// path, but the slice comes from the chosen source
														// URL.
														postRequest.url = decryptString("") + CardStyler.between(getUrl(activity), decryptString(""), decryptString("")) + decryptString("");
														postRequest.addParam(decryptString(""), CardStyler.between(params, decryptString(""), decryptString("")));
														// The search text is read when the response arrives,
														// not when search was pressed, so edits made in the
														// meantime are sent.
														postRequest.addParam(decryptString(""), String.valueOf(activity.binding.searchText.getText()));
														// The chosen position is passed on so
														// SourceSearchCallback can relate results to the
														// selected source.
														postRequest.build().enqueue(new SourceSearchCallback(SearchAppActivity.this, position));
													} catch (Exception e) {
														e.printStackTrace();
														SearchAppActivity.this.runOnUiThread(new DismissLoadingRunnable());
													}
												}

												// Decodes an obfuscated string constant
												public static String decryptString(String input) {
													try {
														int len = input.length() / 2;
														char[] chars = input.toCharArray();
														byte[] bytes = new byte[len];
														for (int i = 0; i < len; i++) {
															int pos = i * 2;
															int high = "".indexOf(chars[pos]) << 4;
															bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
														}
														// Same decoding as the first callback's helper, but
														// with a mask of 64 instead of 50.
														byte mask = (byte) 64;
														byte prev = (byte) (bytes[0] ^ 0x7a);
														bytes[0] = prev;
														for (int i = 1; i < len; i++) {
															prev = (byte) (prev ^ bytes[i] ^ mask);
															bytes[i] = prev;
														}
														return new String(bytes, "");
													} catch (Exception e) {
														e.printStackTrace();
														return "";
													}
												}

												@Override
												public final void onError(Exception e) {
													// Only the loading indicator is hidden; the stored
													// url remains set.
													SearchAppActivity.this.runOnUiThread(new DismissLoadingRunnable());
												}
											});
										}
									})
									.setNegativeButton(stringDecrypt("", 40), null)
									.setSingleChoiceItems(items, 0, null)
									.create();
							// Show dialog
							dialog.setTitle(stringDecrypt("", 40));
							dialog.show();
							// Customize dialog window
							WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
							// Integer division runs first. For a width of 1085 pixels, 1085 / 10 =
							// 108, and 108 * 9 = 972.
							lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
							// The changed attributes are applied after show(), once the dialog
							// window exists.
							dialog.getWindow().setAttributes(lp);
							// dialog animation style resource
							dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
						}
					}
					return true;
			}
			return false;
		});
	}

	/**
	 * 返回点击事件
	 */
	private void onBackClicked(View view) {
		// Forwarded from handleBackClick, which is the static way in to this private handler.
		onBackPressed();
	}

	// Decodes an obfuscated string constant
	public static String stringDecrypt(String input, int key) {
		try {
			// Pairs of characters become bytes, as in the callback helpers.
			int len = input.length() / 2;
			char[] chars = input.toCharArray();
			byte[] bytes = new byte[len];
			for (int i = 0; i < len; i++) {
				int pos = i * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			// The mask depends on the key. Every call here passes 40, and 40 ^ 0x69 = 0x41, which
			// is 65.
			byte mask = (byte) (key ^ 0x69);
			// Unlike the callback helpers, the first byte is XORed with 0x10. The chained XOR that
			// follows is the same.
			byte prev = (byte) (bytes[0] ^ 0x10);
			bytes[0] = prev;
			for (int i = 1; i < len; i++) {
				prev = (byte) (prev ^ bytes[i] ^ mask);
				bytes[i] = prev;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Lets code outside the class trigger the private back handler for a given activity.
	 */
	public static void handleBackClick(SearchAppActivity activity, View view) {
		activity.onBackClicked(view);
	}

	public static void setKeyword(SearchAppActivity activity, String keyword) {
		activity.keyword = keyword;
	}

	public static void setTitleText(SearchAppActivity activity, String titleText) {
		activity.titleText = titleText;
	}

	public static void setFileId(SearchAppActivity activity, String fileId) {
		activity.fileId = fileId;
	}

	/**
	 * Returns the live list, not a copy, so changes made by the caller reach the activity.
	 */
	public static ArrayList getEntries(SearchAppActivity activity) {
		return activity.entries;
	}

	public static String getKeyword(SearchAppActivity activity) {
		return activity.keyword;
	}

	public static String getPage(SearchAppActivity activity) {
		return activity.page;
	}

	/**
	 * Replaces the list reference. The first search path later overwrites it with a new empty
	 * list.
	 */
	public static void setEntries(SearchAppActivity activity, ArrayList entries) {
		activity.entries = entries;
	}

	public static void setUpload(SearchAppActivity activity, String upload) {
		activity.upload = upload;
	}

	/**
	 * Returns the live map held in the field.
	 */
	public static HashMap getResultPage(SearchAppActivity activity) {
		return activity.resultPage;
	}

	public static void setType(SearchAppActivity activity, String type) {
		activity.type = type;
	}

	public static void setResultPage(SearchAppActivity activity, HashMap resultPage) {
		activity.resultPage = resultPage;
	}

	public static String getReply(SearchAppActivity activity) {
		return activity.reply;
	}

	public static String getUserId(SearchAppActivity activity) {
		return activity.userId;
	}

	public static void setUserId(SearchAppActivity activity, String userId) {
		activity.userId = userId;
	}

	public static String getType(SearchAppActivity activity) {
		return activity.type;
	}

	public static void setReply(SearchAppActivity activity, String reply) {
		activity.reply = reply;
	}

	public static String getUpload(SearchAppActivity activity) {
		return activity.upload;
	}

	/**
	 * Replaces the list reference that getResultFiles returns.
	 */
	public static void setResultFiles(SearchAppActivity activity, ArrayList resultFiles) {
		activity.resultFiles = resultFiles;
	}

	/**
	 * Null until a dialog choice has been confirmed.
	 */
	public static String getUrl(SearchAppActivity activity) {
		return activity.url;
	}

	public static void setPage(SearchAppActivity activity, String page) {
		activity.page = page;
	}

	public static String getFileId(SearchAppActivity activity) {
		return activity.fileId;
	}

	public static String getTitleText(SearchAppActivity activity) {
		return activity.titleText;
	}

	public static ArrayList getResultFiles(SearchAppActivity activity) {
		return activity.resultFiles;
	}
}
