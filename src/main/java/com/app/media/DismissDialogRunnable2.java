package com.app.media;

import util.CardStyler;

public final class DismissDialogRunnable2 implements Runnable {
	@Override
	public final void run() {
		// Dismisses the shared dialog in CardStyler, which must be set before this runs.
		CardStyler.dialog.dismiss();
	}
}
