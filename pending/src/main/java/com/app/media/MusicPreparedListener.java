package com.app.media;

import android.media.MediaPlayer;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.databinding.ActivityMusicKgBinding;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * Runs only after the player has prepared, which is when getDuration() and start() become valid.
 */
public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicKgCallback host;

    public MusicPreparedListener(MusicKgCallback host) {
        this.host = host;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        MusicKgCallback callback = this.host;
        // Closes the shared loading dialog that was shown while the track prepared.
        common.CardStyler.dialog.dismiss();
        MusicKgActivity$1 outer = callback.outer;
        // Animates the bottom bar's layout changes made below.
        TransitionManager.beginDelayedTransition(((ActivityMusicKgBinding) outer.this$0.binding).bottom, new AutoTransition());
        ((ActivityMusicKgBinding) outer.this$0.binding).play.setImageResource(2131165494);
        // Progress bar max is the duration in milliseconds, so later progress values must use the
        // player's position unit.
        mediaPlayer.start();
        ((ActivityMusicKgBinding) outer.this$0.binding).progressBar.setMax(mediaPlayer.getDuration());
        ((ActivityMusicKgBinding) outer.this$0.binding).progressBar.setProgress(0);
        ((HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) ((ActivityMusicKgBinding) outer.this$0.binding).bottom.getLayoutParams()).getBehavior()).slideUp(((ActivityMusicKgBinding) outer.this$0.binding).bottom, true);
        // Starts the activity's periodic progress updates.
        MusicKgActivity.getHandler(outer.this$0).post(MusicKgActivity.getRunnable(outer.this$0));
        ((ActivityMusicKgBinding) outer.this$0.binding).playCard.setOnClickListener(new listeners.DispatchClickListener(1, callback, mediaPlayer));
    }
}
