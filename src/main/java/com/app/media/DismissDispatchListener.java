/*
 * Runs cleanup when a dialog is dismissed, with kind choosing the owner: kind 0 forwards to a
 * MusicKgActivity handler, and any other kind stops a MusicTwoFragment's player.
 */
package com.app.media;

import android.content.DialogInterface;

import com.app.yd.fragment.MusicTwoFragment;

public final class DismissDispatchListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                MusicKgActivity.onDialogDismiss((MusicKgActivity) target, dialogInterface);
                return;
            default:
                // target must be a MusicTwoFragment for this kind, or the cast throws
                // ClassCastException.
                MusicTwoFragment fragment = (MusicTwoFragment) target;
                // Resetting the player stops audio, and removing the runnable keeps queued handler
                // work from running after the dialog is gone.
                MusicTwoFragment.getMediaPlayer(fragment).reset();
                MusicTwoFragment.getHandler(fragment).removeCallbacks(MusicTwoFragment.getRunnable(fragment));
                return;
        }
    }
}
