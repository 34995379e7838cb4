/*
 * Shows a shared folder in a pull-to-refresh list, driven by two requests per load. On refresh,
 * loadFolder fetches the page named by an intent extra and pulls request parameters out of the
 * text with CardStyler.between. It stores them in the string fields, shows an optional description
 * card and builds folder entries. It then posts those fields to a second URL, and
 * LanzouFolderResultCallback handles the reply. loadMore reuses the stored fields with the page
 * counter raised by one and hands its reply to LanzouFolderCallback, so it needs a completed
 * refresh first.
 */
package com.app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityLanzouFolderBinding;
import com.app.yd.databinding.DialogTextBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import common.HttpCallback;
import http.HttpRequest;
import http.PostRequest;
import util.CardStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {
	
	/**
	 * The page maps and file lists are reached in this class only through the static accessors at
	 * the end.
	 */
	private HashMap<String, Object> firstPage = new HashMap<>();
	/**
	 * Rows for the list: folder entries are appended here after each refresh clears it.
	 */
	private ArrayList<HashMap<String, Object>> entries = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> firstPageFiles = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> folders = new ArrayList<>();
	
	private HashMap<String, Object> nextPage = new HashMap<>();
	private ArrayList<HashMap<String, Object>> nextPageFiles = new ArrayList<>();
	
	/**
	 * Request parameters parsed by loadFolder and posted unchanged by both loaders, except page,
	 * which loadMore advances.
	 */
	private String linkType;
	private String folderId;
	private String userId;
	private String page;
	private String reply;
	private String title;
	private String key;
	private String vip;
	private String parentId;
	private String text;
	
	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.colorPrimaryV2);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		
		binding.back.setOnClickListener(v -> onBackPressed());
		CardStyler.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		CardStyler.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		initData();
		binding.contentCard.setOnClickListener(v -> {
			showContentSheet();
		});
	}
	
	private void initData() {
		// Both listeners are set before autoRefresh, so the automatic first refresh reaches
		// loadFolder.
		binding.srl.setOnRefreshListener(this::loadFolder);
		binding.srl.setOnLoadMoreListener(this::loadMore);
		binding.srl.autoRefresh();
	}
	
	private void loadFolder(RefreshLayout refreshLayout) {
		// Cleared first so a repeated refresh rebuilds the lists instead of appending duplicates.
		entries.clear();
		firstPageFiles.clear();
		folders.clear();
		
		try {
			HttpRequest folderRequest = new HttpRequest();
			folderRequest.url = getIntent().getStringExtra(stringDecrypt("", 101));
			// Requests carry the device's default WebView user agent.
			folderRequest.addHeader(stringDecrypt("", 101), WebSettings.getDefaultUserAgent(this.context));
			// Callbacks run after the fetch completes; this method returns at once.
			folderRequest.build().enqueue(new HttpCallback(1) {
				
				@Override
				public final void onSuccess(int responseCode, Object result) {
					String responseBody = (String) result;
					try {
						// One parameter block is cut from the page, and most fields are then read
						// from inside it.
						String parameter = CardStyler.between(responseBody, decryptString(""), decryptString(""));
						LanzouFolderActivity.setLinkType(LanzouFolderActivity.this, CardStyler.between(parameter, decryptString(""), decryptString("")));
						LanzouFolderActivity.setFolderId(LanzouFolderActivity.this, CardStyler.between(parameter, decryptString(""), decryptString("")));
						LanzouFolderActivity.setUserId(LanzouFolderActivity.this, CardStyler.between(parameter, decryptString(""), decryptString("")));
						// Page, title and key are found in two steps: a name is read from the
						// parameter block, and that name plus a suffix becomes the start marker
						// searched for in the whole page.
						LanzouFolderActivity.setPage(LanzouFolderActivity.this, CardStyler.between(responseBody, CardStyler.between(parameter, decryptString(""), decryptString("")) + decryptString(""), decryptString("")));
						LanzouFolderActivity.setReply(LanzouFolderActivity.this, CardStyler.between(parameter, decryptString(""), decryptString("")));
						LanzouFolderActivity.setTitle(LanzouFolderActivity.this, CardStyler.between(responseBody, CardStyler.between(parameter, decryptString(""), decryptString("")) + decryptString(""), decryptString("")));
						LanzouFolderActivity.setKey(LanzouFolderActivity.this, CardStyler.between(responseBody, CardStyler.between(parameter, decryptString(""), decryptString("")) + decryptString(""), decryptString("")));
						LanzouFolderActivity.setParentId(LanzouFolderActivity.this, CardStyler.between(parameter, decryptString(""), decryptString("")));
						
						// The description card is shown only when the page contains its marker;
						// otherwise it is hidden so an old description from an earlier refresh
						// does not stay visible.
						if (responseBody.contains(decryptString(""))) {
							
							// Animates the card's change from hidden to visible over 400 ms.
							TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition().setDuration(400L));
							
							binding.contentCard.setVisibility(View.VISIBLE);
							binding.content.setText(CardStyler.between(responseBody, decryptString(""), decryptString("")));
						} else {
							binding.contentCard.setVisibility(View.GONE);
						}
						
						// A separate try, so a failure while reading folder entries still lets the
						// file request below go out.
						try {
							if (responseBody.contains(decryptString(""))) {
								String[] entryTexts = CardStyler.between(responseBody, decryptString(""), "").split(decryptString(""));
								if (entryTexts.length != 0) {
									for (String entryText : entryTexts) {
										// Each chunk of the split text becomes one map holding
										// three values read from the chunk plus one fixed value.
										HashMap<String, Object> folderEntry = new HashMap<>();
										folderEntry.put(decryptString(""), CardStyler.between(entryText, decryptString(""), decryptString("")));
										folderEntry.put(decryptString(""), CardStyler.between(entryText, decryptString(""), decryptString("")));
										folderEntry.put(decryptString(""), CardStyler.between(entryText, decryptString(""), decryptString("")));
										folderEntry.put(decryptString(""), decryptString(""));
										LanzouFolderActivity.this.folders.add(folderEntry);
									}
									// Folders are added to the list rows only after every chunk
									// parsed, and only when the split gave at least one chunk.
									LanzouFolderActivity.this.entries.addAll(LanzouFolderActivity.this.folders);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						PostRequest files = new PostRequest();
						String prefix = decryptString("");
						String keyUrl = getIntent().getStringExtra(decryptString(""));
						// A missing extra throws here; the outer catch then ends the refresh as
						// failed.
						Objects.requireNonNull(keyUrl);
						// The post URL is a fixed prefix, a piece cut from the second intent extra
						// and a fixed suffix.
						files.url = prefix + CardStyler.between(keyUrl, decryptString(""), decryptString("")) + decryptString("");
						files.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(LanzouFolderActivity.this.context));
						// All eight parsed fields go out as form parameters; page holds the value
						// read from this page.
						files.addParam(decryptString(""), LanzouFolderActivity.getLinkType(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getFolderId(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getUserId(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getPage(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getReply(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getTitle(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getKey(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getParentId(LanzouFolderActivity.this));
						files.build().enqueue(new LanzouFolderResultCallback(LanzouFolderActivity.this));
					} catch (Exception e) {
						e.printStackTrace();
						// Any parsing or request-building failure stops the refresh indicator in
						// its failed state.
						binding.srl.finishRefresh(false);
					}
				}
				
				// Decodes an obfuscated hex string.
				public static String decryptString(String encrypted) {
					try {
						int length = encrypted.length() / 2;
						char[] chars = encrypted.toCharArray();
						byte[] bytes = new byte[length];
						for (int i = 0; i < length; i++) {
							int index = i * 2;
							int high = "".indexOf(chars[index]) << 4;
							bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
						}
						byte mask = (byte) 105;
						byte current = (byte) (bytes[0] ^ 0x17);
						bytes[0] = current;
						for (int i = 1; i < length; i++) {
							current = (byte) (current ^ bytes[i] ^ mask);
							bytes[i] = current;
						}
						return new String(bytes, "");
					} catch (Exception e) {
						e.printStackTrace();
						return "";
					}
				}
				
				@Override
				public final void onError(Exception error) {
					// A failed fetch leaves the lists as cleared and only ends the refresh as
					// failed.
					binding.srl.finishRefresh(false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Advances the page counter before sending and takes it back on any failure, so the counter
	 * matches the last page that loaded.
	 */
	private void loadMore(RefreshLayout refreshLayout) {
		try {
			// Integer.parseInt throws NumberFormatException on null, so a load-more before any
			// refresh has set page ends at the catch below.
			int i = Integer.parseInt(page);
			
			// For example, "1" becomes "2", and the post below sends "2".
			page = String.valueOf(i + 1);
			
			HttpRequest pageRequest = new HttpRequest();
			// Fetches the same folder page as loadFolder; the fields it parsed are reused as they
			// are.
			pageRequest.url = getIntent().getStringExtra(stringDecrypt("", 101));
			pageRequest.addHeader(stringDecrypt("", 101), WebSettings.getDefaultUserAgent(this.context));
			pageRequest.build().enqueue(new HttpCallback(1) {
				
				@Override
				public final void onSuccess(int responseCode, Object result) {
					String responseBody = (String) result;
					try {
						CardStyler.between(responseBody, decryptString(""), decryptString(""));
						PostRequest files = new PostRequest();
						String prefix = decryptString("");
						String keyUrl = getIntent().getStringExtra(decryptString(""));
						Objects.requireNonNull(keyUrl);
						files.url = prefix + CardStyler.between(keyUrl, decryptString(""), decryptString("")) + decryptString("");
						files.addHeader(decryptString(""), WebSettings.getDefaultUserAgent(LanzouFolderActivity.this.context));
						files.addParam(decryptString(""), LanzouFolderActivity.getLinkType(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getFolderId(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getUserId(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getPage(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getReply(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getTitle(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getKey(LanzouFolderActivity.this));
						files.addParam(decryptString(""), LanzouFolderActivity.getParentId(LanzouFolderActivity.this));
						// The posted page value is the advanced counter.
						files.build().enqueue(new LanzouFolderCallback(LanzouFolderActivity.this));
					} catch (Exception e) {
						e.printStackTrace();
						// Rolls "2" back to "1" so the next attempt asks for the same page again.
						page = String.valueOf(Integer.parseInt(page) - 1);
						binding.srl.finishLoadMore(false);
					}
				}
				
				// Decodes an obfuscated hex string.
				public static String decryptString(String encrypted) {
					try {
						int length = encrypted.length() / 2;
						char[] chars = encrypted.toCharArray();
						byte[] bytes = new byte[length];
						for (int i = 0; i < length; i++) {
							int index = i * 2;
							int high = "".indexOf(chars[index]) << 4;
							bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
						}
						byte mask = (byte) 56;
						byte current = (byte) (bytes[0] ^ 0x5f);
						bytes[0] = current;
						for (int i = 1; i < length; i++) {
							current = (byte) (current ^ bytes[i] ^ mask);
							bytes[i] = current;
						}
						return new String(bytes, "");
					} catch (Exception e) {
						e.printStackTrace();
						return "";
					}
				}
				
				@Override
				public final void onError(Exception error) {
					// A network failure takes the counter back one page, as the catch above does.
					page = String.valueOf(Integer.parseInt(page) - 1);
					binding.srl.finishLoadMore(false);
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// Reached when page does not parse as an integer; page is left unchanged.
			binding.srl.finishLoadMore(false);
		}
	}
	
	/**
	 * Opens a bottom sheet that repeats the description text, with a close button and a copy
	 * button.
	 */
	private void showContentSheet() {
		DialogTextBinding sheetBinding = DialogTextBinding.inflate(LayoutInflater.from(this.context));
		final BottomSheetDialog dialog = new BottomSheetDialog(this.context, R.style.BottomSheetDialogTheme);
		dialog.setContentView(sheetBinding.getRoot());
		dialog.setOnShowListener(dialogInterface -> {
			FrameLayout layout = dialog.findViewById(R.id.design_bottom_sheet);
			Objects.requireNonNull(layout);
			BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(layout);
			// Opens fully when shown instead of stopping at the peek height.
			behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
				@Override
				public void onStateChanged(@NonNull View bottomSheet, int newState) {
				}
				
				@Override
				public void onSlide(@NonNull View bottomSheet, float slideOffset) {
					// Stretch the handle line while the sheet is dragged
					ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) sheetBinding.line.getLayoutParams();
					// Width in dp is 40 × (offset + 1): offset 0 gives 40 dp, fully expanded (1)
					// gives 80 dp, fully hidden (−1) gives 0.
					layoutParams.width = CardStyler.dpToPx(context, (slideOffset + 1.0F) * 40.0F);
					sheetBinding.line.setLayoutParams(layoutParams);
				}
			});
		});
		dialog.show();
		// Window animations are set after show(), once the dialog's window exists.
		dialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
		CardStyler.setCorners(context, sheetBinding.getRoot(), 24, 24, 0, 0);
		// Takes its text from the card on screen, so it shows whatever the last refresh put there.
		sheetBinding.subTitle.setText(String.valueOf(binding.content.getText()));
		sheetBinding.button1.setOnClickListener(v -> {
			dialog.dismiss();
		});
		sheetBinding.button2.setOnClickListener(v -> onCopyClick(this, dialog, v));
	}
	
	/**
	 * Closes the sheet, puts the description text on the clipboard as plain text and shows a short
	 * toast.
	 */
	public static void onCopyClick(LanzouFolderActivity a, BottomSheetDialog dialog, View v) {
			dialog.dismiss();
			((ClipboardManager) a.context.getSystemService(stringDecrypt("", 101))).setPrimaryClip(ClipData.newPlainText(stringDecrypt("", 101), String.valueOf(a.binding.content.getText())));
			Toast.makeText(a.context, stringDecrypt("", 101), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * These static forwarders let code that holds only an activity reference trigger its private
	 * methods.
	 */
	public static void onBackClick(LanzouFolderActivity a, View v) {
		a.onBackPressed();
	}
	
	public static void showContentSheet(LanzouFolderActivity a, View v) {
		a.showContentSheet();
	}
	
	public static void onLoadMore(LanzouFolderActivity a, RefreshLayout refreshLayout) {
		a.loadMore(refreshLayout);
	}
	
	// Decodes an obfuscated hex string with the given key.
	public static String stringDecrypt(String encrypted, int key) {
		try {
			int length = encrypted.length() / 2;
			char[] chars = encrypted.toCharArray();
			byte[] bytes = new byte[length];
			for (int i = 0; i < length; i++) {
				int index = i * 2;
				int high = "".indexOf(chars[index]) << 4;
				bytes[i] = (byte) ("".indexOf(chars[index + 1]) | high);
			}
			byte mask = (byte) (key ^ 0x24);
			byte current = (byte) (bytes[0] ^ 0x53);
			bytes[0] = current;
			for (int i = 1; i < length; i++) {
				current = (byte) (current ^ bytes[i] ^ mask);
				bytes[i] = current;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Static getters and setters give code that holds an activity reference read and write access
	 * to its private request fields.
	 */
	public static void setLinkType(LanzouFolderActivity activity, String linkType){
		activity.linkType = linkType;
	}
	
	public static String getLinkType(LanzouFolderActivity activity){
		return activity.linkType;
	}
	
	public static void setFolderId(LanzouFolderActivity activity, String folderId){
		activity.folderId = folderId;
	}
	
	public static String getFolderId(LanzouFolderActivity activity){
		return activity.folderId;
	}
	
	public static void setUserId(LanzouFolderActivity activity, String userId){
		activity.userId = userId;
	}
	
	public static String getUserId(LanzouFolderActivity activity){
		return activity.userId;
	}
	
	public static void setPage(LanzouFolderActivity activity, String page){
		activity.page = page;
	}
	
	public static String getPage(LanzouFolderActivity activity){
		return activity.page;
	}
	
	public static void setReply(LanzouFolderActivity activity, String reply){
		activity.reply = reply;
	}
	
	public static String getReply(LanzouFolderActivity activity){
		return activity.reply;
	}
	
	public static void setTitle(LanzouFolderActivity activity, String title){
		activity.title = title;
	}
	
	public static String getTitle(LanzouFolderActivity activity){
		return activity.title;
	}
	
	public static void setKey(LanzouFolderActivity activity, String key){
		activity.key = key;
	}
	
	public static String getKey(LanzouFolderActivity activity){
		return activity.key;
	}
	
	public static void setParentId(LanzouFolderActivity activity, String parentId){
		activity.parentId = parentId;
	}
	
	public static String getParentId(LanzouFolderActivity activity){
		return activity.parentId;
	}
	
	/**
	 * Returns the live list, not a copy, so changes made through it show up in the activity's
	 * rows.
	 */
	public static ArrayList<HashMap<String, Object>> getEntries(LanzouFolderActivity activity){
		return activity.entries;
	}
	
	public static ArrayList getFolders(LanzouFolderActivity activity){
		return activity.folders;
	}
	
	/**
	 * Replaces the list object, so the clear at the start of loadFolder acts on whichever list was
	 * set last.
	 */
	public static void setFirstPageFiles(LanzouFolderActivity activity, ArrayList firstPageFiles){
		activity.firstPageFiles = firstPageFiles;
	}
	
	public static ArrayList getFirstPageFiles(LanzouFolderActivity activity){
		return activity.firstPageFiles;
	}
	
	/**
	 * The page maps and the next-page list below are read and replaced only here, with raw types
	 * and no copying.
	 */
	public static void setFirstPage(LanzouFolderActivity activity, HashMap firstPage){
		activity.firstPage = firstPage;
	}
	
	public static HashMap getFirstPage(LanzouFolderActivity activity){
		return activity.firstPage;
	}
	
	public static void setNextPage(LanzouFolderActivity activity, HashMap nextPage){
		activity.nextPage = nextPage;
	}
	
	public static HashMap getNextPage(LanzouFolderActivity activity){
		return activity.nextPage;
	}
	
	public static void setNextPageFiles(LanzouFolderActivity activity, ArrayList nextPageFiles){
		activity.nextPageFiles = nextPageFiles;
	}
	
	public static ArrayList getNextPageFiles(LanzouFolderActivity activity){
		return activity.nextPageFiles;
	}
	
}
