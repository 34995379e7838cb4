/*
 * Dismisses the static CardStyler dialog when run, on whichever thread runs it.
 */
package com.app.media;

import util.CardStyler;

public final class DismissDialogRunnable implements Runnable {
    @Override
    public final void run() {
        CardStyler.dialog.dismiss();
    }
}
