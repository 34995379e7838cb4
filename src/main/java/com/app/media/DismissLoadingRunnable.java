/*
 * Closes the shared loading dialog held in CardStyler.dialog when run.
 */
package com.app.media;

import util.CardStyler;

public final class DismissLoadingRunnable implements Runnable {
	@Override
	public final void run() {
		CardStyler.dialog.dismiss();
	}
}
