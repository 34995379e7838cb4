package com.app.media;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import parser.ParseResult;
import parser.VideoParser;
import util.CardStyler;

public final class VideoParseBrowserActivity$1 implements VideoParser.Callback {
	public final VideoParseBrowserActivity owner;
	
	public VideoParseBrowserActivity$1(VideoParseBrowserActivity p1) {
		owner = p1;
	}
	@Override
	public final void onFailed() {
		CardStyler.dialog.dismiss();
		Toast.makeText((android.content.Context)owner.context, stringDecrypt(""), (int)0).show();
	}
	
	@Override
	public final void onSuccess(ParseResult parseResult) {
		CardStyler.dialog.dismiss();
		AlertDialog mMSelectDialog = new MaterialAlertDialogBuilder((Context)owner.context).setNeutralButton(stringDecrypt(""), (DialogInterface.OnClickListener)null).setNegativeButton(stringDecrypt(""), (DialogInterface.OnClickListener)null).setPositiveButton(stringDecrypt(""), (DialogInterface.OnClickListener)null).create();
		mMSelectDialog.setTitle((CharSequence)stringDecrypt(""));
		mMSelectDialog.setMessage((CharSequence)parseResult.getMessage());
		mMSelectDialog.setOnShowListener((DialogInterface.OnShowListener)new ShowDispatchListener(this, mMSelectDialog, parseResult, 0));
		mMSelectDialog.show();
	}
	// Decodes a hex string whose bytes are chained with XOR
	public static String stringDecrypt(String str) {
		try {
			String hexString = "";
			int strLen = str.length() / 2;
			char[] c = str.toCharArray();
			byte[] bs = new byte[strLen];
			for (int i = 0; i < strLen; i++) {
				bs[i] = (byte)(hexString.indexOf(c[i * 2]) << 4 | hexString.indexOf(c[i * 2 + 1]));
			}
			byte mask = (byte)109;
			byte prev = (byte)(bs[0] ^ 0x2f);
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
}
