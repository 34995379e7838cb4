/*
 * Feeds BannerItem pages into a banner view. bindData fills the item_banner layout with a
 * cross-faded image and a title, and it attaches a ViewActionListener to the card. handleItemClick
 * turns a tap into navigation, either to BrowserActivity with the item's title and address or to
 * an intent with a decoded action and the address as its data.
 */
package com.app.yd.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.app.media.BrowserActivity;
import com.app.media.R;
import com.app.media.ViewActionListener;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.card.MaterialCardView;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import model.BannerItem;

public class BannerAdapter extends BaseBannerAdapter<BannerItem> {
	
	@Override
	public int getLayoutId(int viewType) {
		// Every page uses this one layout, whatever its view type.
		return R.layout.item_banner;
	}
	
	public static void handleItemClick(BannerItem item, View view) {
		// String.valueOf makes a null type compare as the text "null" instead of throwing.
		if(String.valueOf(item.type).equals(stringDecrypt("", 35))) {
			Intent intent = new Intent(view.getContext(), BrowserActivity.class);
			intent.putExtra(stringDecrypt("", 35), String.valueOf(item.title));
			intent.putExtra(stringDecrypt("", 35), String.valueOf(item.url));
			view.getContext().startActivity(intent);
		} else {
			// startActivity throws when nothing can handle the intent; the error is only printed,
			// and the tap then does nothing.
			try {
				Intent intent = new Intent();
				intent.setAction(stringDecrypt("", 35));
				intent.setData(Uri.parse(item.url));
				view.getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void bindData(BaseViewHolder<BannerItem> holder, BannerItem data, int position, int pageSize) {
		MaterialCardView card = holder.findViewById(R.id.card_banner);
		AppCompatImageView image = holder.findViewById(R.id.image_banner);
		AppCompatTextView title = holder.findViewById(R.id.title);
		// Glide.with(image) scopes the request to the host of this view, so it stops with that
		// host.
		RequestManager requestManager = Glide.with(image);
		// Loaded at full original size, with the new image cross-fading over the old one for 300
		// milliseconds.
		requestManager.load(data.image)
		.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
		.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()))
		.into(image);
		title.setText(data.title);
		// Each bind sets a new listener carrying 3 and this page's item, replacing any listener
		// already on the card.
		card.setOnClickListener(new ViewActionListener(3, data));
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
			// The key is startKey ^ 0x79 and the first byte is XORed with 0x14; for startKey 35
			// (0x23) the key is 0x5A.
			byte keyBytub = (byte)(startKey ^ 0x79);
			dataBytes[0] = (byte)(dataBytes[0]^0x14);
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
