/*
 * Shows a task screen built from the shared FirstActivity.config map and FirstActivity.task list.
 * initActivity styles the system bars and cards, then initData fills the header text and image
 * from config values and binds the task list to a TaskAdapter. Click handling goes through public
 * static wrappers that forward to private instance handlers, so code holding an activity reference
 * can reach them. onClearConfigClick compares the typed text with a config value and, on a match,
 * empties a file under the app's files directory and closes the screen.
 */
package com.app.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.app.movie.activity.ActionClickListener;
import com.app.movie.activity.VarianceHelper;
import com.app.yd.adapter.TaskAdapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ActivityTaskBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import util.CardStyler;
import util.StoragePaths;

public class TaskActivity extends BaseActivity<ActivityTaskBinding> {
    @Override
    public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.colorPrimaryV2);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		immersionBar.init();
		binding.back.setOnClickListener(v -> onBackPressed());
		CardStyler.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		CardStyler.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		// initData runs last and reads FirstActivity.config, which must already be filled when
		// this screen opens; if get returns null for a key, String.valueOf shows the text "null".
		initData();
	}
	
	private void initData() {
		binding.name.setText(String.valueOf(FirstActivity.config.get((stringDecrypt("", 22)))));
		binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 22))));
		// In Glide, Integer.MIN_VALUE for both override sizes asks for the image at its original
		// size rather than scaled to the view.
		VarianceHelper.crossFade(300, true, Glide.with(context).load(String.valueOf(FirstActivity.config.get(stringDecrypt("", 22)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE)).into(binding.img);
		binding.button.setOnClickListener(v -> openUrlIntent(this, v));
		RecyclerView.ItemAnimator animator = new SlideInUpAnimator();
		animator.setAddDuration(200);
		binding.rv.setItemAnimator(animator);
		// Keeps up to 9999 scrolled-off item views cached, so rows are reused without being
		// rebound when scrolled back into view.
		binding.rv.setItemViewCacheSize(9999);
		// The adapter receives FirstActivity.task itself, so it shows whatever that shared list
		// holds.
		BaseAdapter adapter = new TaskAdapter(FirstActivity.task);
		adapter.setOnItemClickListener(TaskActivity::noOpHandler);
		binding.rv.setAdapter(adapter);
		binding.button1.setOnClickListener(new ActionClickListener(3, this));
	}
	
	private void onBackClick(View view) {
		onBackPressed();
	}
	
	/**
	 * The action string and the config URL form the Intent; any exception, such as no app handling
	 * it, is caught and printed, and the tap then has no visible effect.
	 */
	private void onOpenUrlClick(View view) {
		try {
			android.net.Uri uri = android.net.Uri.parse(String.valueOf(FirstActivity.config.get((stringDecrypt("", 22)))));
			android.content.Intent intent = new android.content.Intent();
			intent.setAction(stringDecrypt("", 22));
			intent.setData(uri);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void onClearConfigClick(View _v) {
		// Empty input shows a message and returns before any file work.
		if (TextUtils.isEmpty(binding.searchEdit.getText())) {
			Toast.makeText(context, stringDecrypt("", 22), Toast.LENGTH_SHORT).show();
			return;
		}
		if (String.valueOf(binding.searchEdit.getText()).equals(String.valueOf(FirstActivity.config.get((stringDecrypt("", 22)))))) {
			// The path is the files directory, a separator string and a config value joined as
			// plain text; everything before the last separator is created as a directory when that
			// separator sits past index 0.
			String filePath = getFilesDir() + stringDecrypt("", 22) + FirstActivity.config.get((stringDecrypt("", 22)));
			int indexTemp = filePath.lastIndexOf(File.separator);
			if (indexTemp > 0) {
				StoragePaths.makeDir(filePath.substring(0, indexTemp));
			}
			File file = new File(filePath);
			// A failed createNewFile is only printed; the write below is still attempted.
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileWriter f = null;
			try {
				try {
					// Opening with append set to false truncates the file, and writing "" leaves
					// it at length zero.
					f = new FileWriter(new File(filePath), false);
					f.write("");
					f.flush();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			} finally {
				try {
					if (f != null) {
						f.close();
					}
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
			// IOExceptions above are caught, so the success message and finish run whenever the
			// text matched.
			Toast.makeText(context, stringDecrypt("", 22), Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(context, stringDecrypt("", 22), Toast.LENGTH_SHORT).show();
		}
	}
	
	// Decodes a hex string whose bytes are chained with XOR
	public static String stringDecrypt(String str, int key) {
		// Each pair of characters becomes one byte, the first character's position in hexString as
		// the high nibble and the second's as the low. The first byte is XORed with 2; each later
		// byte becomes the previous decoded byte XOR its raw byte XOR mask. Any exception is
		// printed and the empty string returned.
		try {
			String hexString = "";
			int strLen = str.length() / 2;
			char[] c = str.toCharArray();
			byte[] bs = new byte[strLen];
			for (int i = 0; i < strLen; i++) {
				bs[i] = (byte)(hexString.indexOf(c[i * 2]) << 4 | hexString.indexOf(c[i * 2 + 1]));
			}
			// For key 22 the mask is 0x16 ^ 0x77 = 0x61.
			byte mask = (byte)(key ^ 0x77);
			byte prev = (byte)(bs[0] ^ 2);
			bs[0] = prev;
			for (int i = 1; i < strLen; i++) {
				prev = (byte)(prev ^ bs[i] ^ mask);
				bs[i] = prev;
			}
			return new String(bs, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Matches the adapter's item-click signature of view, item map and position, so it can be
	 * passed as a method reference.
	 */
	public static void noOpHandler(View view, java.util.HashMap<String, Object> item, int position) {
		onNoOp(view, item, position);
	}
	private static void onNoOp(View view, java.util.HashMap<String, Object> data, int position)
{
    // 空操作，什么都不做
}
	public static void openUrlIntent(TaskActivity activity, View view) {
		activity.onOpenUrlClick(view);
	}
	public static void goBack(TaskActivity activity, View view) {
		activity.onBackClick(view);
	}
	public static void onTaskClick(TaskActivity activity, View view) {
		activity.onClearConfigClick(view);
	}
}
