/*
 * Reports the outcome of a VideoParser run to the user. Both callbacks first dismiss the shared
 * loading dialog held in CardStyler.dialog, so that dialog must already exist when parsing starts.
 * A failure shows a short toast. A success builds a three-button Material dialog whose message is
 * the parse result, and hands the dialog and the result to a ShowDispatchListener. stringDecrypt
 * reads the input as pairs of characters, one byte per pair, then unchains the bytes with XOR.
 */
package com.app.media;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import parser.ParseResult;
import parser.VideoParser;
import util.CardStyler;

public final class VideoParseBrowserCallback implements VideoParser.Callback {
	public final VideoParseBrowserActivity owner;
	
	public VideoParseBrowserCallback(VideoParseBrowserActivity owner) {
		this.owner = owner;
	}
	@Override
	public final void onFailed() {
		CardStyler.dialog.dismiss();
		Toast.makeText(owner.context, stringDecrypt(""), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public final void onSuccess(ParseResult parseResult) {
		CardStyler.dialog.dismiss();
		AlertDialog dialog = new MaterialAlertDialogBuilder(owner.context).setNeutralButton(stringDecrypt(""), null).setNegativeButton(stringDecrypt(""), null).setPositiveButton(stringDecrypt(""), null).create();
		dialog.setTitle(stringDecrypt(""));
		dialog.setMessage(parseResult.getMessage());
		// This listener runs once the dialog is shown, which is the first point at which an
		// AlertDialog's buttons can be looked up.
		dialog.setOnShowListener(new ShowDispatchListener(this, dialog, parseResult, 0));
		dialog.show();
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
			// Each later output byte is the previous output XOR the input byte XOR the mask. For
			// example, input bytes 0x30, 0x40 give 0x30^0x2f = 0x1f, then 0x1f^0x40^0x6d = 0x32.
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
