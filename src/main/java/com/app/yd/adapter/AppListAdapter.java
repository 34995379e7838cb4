/*
 * Binds each map-backed row of an app list into an ItemAppListBinding. It fills a name, a size and
 * optional content text, loads an icon with Glide from one of several sources, and shows a slanted
 * label in green, shows it in blue, or hides it, depending on the item's values. Every lookup key,
 * marker and label text comes from stringDecrypt. Every row gets the same binding class and view
 * type 0.
 */
package com.app.yd.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.VarianceHelper;
import com.app.media.R;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemAppListBinding;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {

	@Override
	public void onBindView(ViewBinding binding, final HashMap<String, Object> item, final int position, final int viewType, final ArrayList<HashMap<String, Object>> list) {
		ItemAppListBinding view = (ItemAppListBinding) binding;
		// The value becomes text through String.valueOf, so a missing entry reads "null", and one
		// decoded substring is stripped from it.
		view.name.setText(String.valueOf(item.get(stringDecrypt("", 55))).replace(stringDecrypt("", 55), ""));
		// Cast directly, so the stored value must be a CharSequence or null, or binding throws
		// ClassCastException.
		view.size.setText((CharSequence) item.get(stringDecrypt("", 55)));
		// Content text is set only when this field differs from the decoded value; otherwise the
		// content view keeps whatever it showed before.
		if(!String.valueOf(item.get(stringDecrypt("", 55))).equals(stringDecrypt("", 55))) {
			view.content.setText(String.valueOf(item.get(stringDecrypt("", 55))));
			// A value containing the decoded marker is loaded as it stands with a cross-fade; any
			// other value gets a decoded prefix and a 200 by 200, unanimated, fully disk-cached
			// load.
			if(String.valueOf(item.get(stringDecrypt("", 55))).contains(stringDecrypt("", 55))) {
				VarianceHelper.crossFade(300, true, Glide.with(context)
				.load(String.valueOf(item.get(stringDecrypt("", 55))))
				.centerCrop()).into(view.imageview1);
			} else {
				Glide.with(context)
				.load(stringDecrypt("", 55) + item.get(stringDecrypt("", 55)))
				.apply(new RequestOptions()
				.centerCrop()
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.skipMemoryCache(false)
				.override(200, 200)).into(view.imageview1);
			}
		} else {
			Glide.with(context)
			.load(stringDecrypt("", 55) + item.get(stringDecrypt("", 55)))
			.apply(new RequestOptions()
			.centerCrop()
			.dontAnimate()
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.skipMemoryCache(false)
			.override(200, 200)).into(view.imageview1);
		}
		// This can start a second Glide request into the same image view; Glide clears the earlier
		// request for that target, so this raw-value load is the one shown.
		if(String.valueOf(item.get(stringDecrypt("", 55))).equals(stringDecrypt("", 55)) && !String.valueOf(item.get(stringDecrypt("", 55))).contains(stringDecrypt("", 55))) {
			Glide.with(context)
			.load(String.valueOf(item.get(stringDecrypt("", 55))))
			.apply(new RequestOptions()
			.centerCrop()
			.dontAnimate()
			.diskCacheStrategy(DiskCacheStrategy.ALL)
			.skipMemoryCache(false)
			.override(200, 200)).into(view.imageview1);
			view.st.setVisibility(View.VISIBLE);
			view.st.setText(stringDecrypt("", 55));
			view.st.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.green));
		} else {
			if(String.valueOf(item.get(stringDecrypt("", 55))).contains(stringDecrypt("", 55)) || String.valueOf(item.get(stringDecrypt("", 55))).contains(stringDecrypt("", 55))) {
				view.st.setVisibility(View.VISIBLE);
				view.st.setText(stringDecrypt("", 55));
				view.st.setSlantedBackgroundColor(ContextCompat.getColor(context, R.color.myblue));
			} else {
				// Hidden explicitly so that every bind sets the label's visibility, not only the
				// labelled cases.
				view.st.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		return 0;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemAppListBinding.class;
	}

	public AppListAdapter(ArrayList<HashMap<String, Object>> data) {
		super(data);
	}

	// Decodes a hex string whose bytes are XOR-chained with a key derived from startKey
	public static String stringDecrypt(String data, int startKey) {
		// Each pair of characters becomes one byte: the first character's index in the lookup
		// alphabet is the high nibble and the second's is the low nibble, and an odd trailing
		// character is ignored. Any exception prints its trace and yields an empty string.
		try {
			byte[] dataBytes = new byte[data.length()/2];
			for(int i=0; i<dataBytes.length; i++){
				int firstDigit = "".indexOf(data.toCharArray()[i*2]);
				int secondDigit = "".indexOf(data.toCharArray()[i*2+1]);
				dataBytes[i] = (byte) ((firstDigit<<4)|secondDigit);
			}
			// For startKey 55 (0x37) the chain key is 0x37 ^ 0x04 = 0x33, and the first byte alone
			// is XORed with 0x18 instead.
			byte keyBytub = (byte)(startKey ^ 0x04);
			dataBytes[0] = (byte)(dataBytes[0]^0x18);
			for (int i=1; i<dataBytes.length; i++) {
				// dataBytes[i-1] was already decoded in place on the previous pass, so each result
				// depends on all earlier decoded bytes.
				dataBytes[i] = (byte)(dataBytes[i]^dataBytes[i-1]^keyBytub);
			}
			return new String(dataBytes, "");
		} catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}
}
