package com.app.media;

import android.media.MediaPlayer;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/**
 * Runs only after the player has prepared, which is when getDuration() and start() become valid.
 */
public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicKgCallback.Play host;

    public MusicPreparedListener(MusicKgCallback.Play host) {
        this.host = host;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        MusicKgCallback.Play callback = this.host;
        // Closes the shared loading dialog that was shown while the track prepared.
        util.CardStyler.dialog.dismiss();
        MusicKgCallback outer = callback.outer;
        // Animates the bottom bar's layout changes made below.
        TransitionManager.beginDelayedTransition(outer.outer.binding.bottom, new AutoTransition());
        outer.outer.binding.play.setImageResource(R.drawable.ic_pause);
        // Progress bar max is the duration in milliseconds, so later progress values must use the
        // player's position unit.
        mediaPlayer.start();
        outer.outer.binding.progressBar.setMax(mediaPlayer.getDuration());
        outer.outer.binding.progressBar.setProgress(0);
        ((HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) outer.outer.binding.bottom.getLayoutParams()).getBehavior()).slideUp(outer.outer.binding.bottom);
        // Starts the activity's periodic progress updates.
        MusicKgActivity.getHandler(outer.outer).post(MusicKgActivity.getProgressUpdater(outer.outer));
        outer.outer.binding.playCard.setOnClickListener(v -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                outer.outer.binding.play.setImageResource(R.drawable.ic_play);
                MusicKgActivity.getHandler(outer.outer).removeCallbacks(MusicKgActivity.getProgressUpdater(outer.outer));
            } else {
                mediaPlayer.start();
                outer.outer.binding.play.setImageResource(R.drawable.ic_pause);
                MusicKgActivity.getHandler(outer.outer).post(MusicKgActivity.getProgressUpdater(outer.outer));
            }
        });
    }
}
