/*
 * Binds each sniffed audio entry, held as a map, into an ItemAudioSniffBinding. The row title is a
 * file name guessed from a stored address, and the content line is a stored size turned into
 * readable text by CardStyler.formatSize. Its stringDecrypt follows the same scheme as
 * AppListAdapter's but with different XOR constants.
 */
package com.app.yd.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemAudioSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.CardStyler;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	@Override
	public void onBindView(ViewBinding binding, final HashMap<String, Object> item, final int position, final int viewType, final ArrayList<HashMap<String, Object>> list) {
		ItemAudioSniffBinding view = (ItemAudioSniffBinding) binding;
		// With no content disposition or MIME type, guessFileName derives the name from the
		// address alone.
		view.name.setText(URLUtil.guessFileName(String.valueOf(item.get(stringDecrypt("", 79))), null, null));
		// One decoded substring is replaced by another, then the text is parsed as a double and
		// rounded to a long, so 1536.6 becomes 1537; a missing or non-numeric value throws
		// NumberFormatException here.
		view.content.setText(CardStyler.formatSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 79))).replace(stringDecrypt("", 79), stringDecrypt("", 79))))));
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// Each position is its own view type, though onCreateView returns the same binding for all
		// of them.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemAudioSniffBinding.class;
	}

	public AudioSniffAdapter(ArrayList<HashMap<String, Object>> data) {
		super(data);
	}

	// Decodes a hex string whose bytes are XOR-chained with a key derived from startKey
	public static String stringDecrypt(String data, int startKey) {
		try {
			byte[] dataBytes = new byte[data.length()/2];
			for(int i=0; i<dataBytes.length; i++){
				int firstDigit = "".indexOf(data.toCharArray()[i*2]);
				int secondDigit = "".indexOf(data.toCharArray()[i*2+1]);
				dataBytes[i] = (byte) ((firstDigit<<4)|secondDigit);
			}
			// The key is startKey ^ 0x69 and the first byte is XORed with 0x35; for startKey 79
			// (0x4F) the key is 0x26.
			byte keyBytub = (byte)(startKey ^ 0x69);
			dataBytes[0] = (byte)(dataBytes[0]^0x35);
			for (int i=1; i<dataBytes.length; i++) {
				dataBytes[i] = (byte)(dataBytes[i]^dataBytes[i-1]^keyBytub);
			}
			return new String(dataBytes, "");
		} catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}
}
