/*
 * Starts playback once a MediaPlayer finishes preparing. It closes the shared loading dialog,
 * switches the play button to the pause icon, sizes the progress bar to the track, slides the
 * bottom bar into view and posts the activity's progress updater. It then makes the play card
 * toggle pause and resume, keeping the icon and the updater in step with the player.
 */
package com.app.media;

import android.media.MediaPlayer;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicKgCallback.Play host;

    public MusicPreparedListener(MusicKgCallback.Play host) {
        this.host = host;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        MusicKgCallback.Play callback = this.host;
        util.CardStyler.dialog.dismiss();
        MusicKgCallback searchCallback = callback.searchCallback;
        // The transition starts before the icon and layout changes so that those changes animate
        // inside the bottom bar.
        TransitionManager.beginDelayedTransition(searchCallback.activity.binding.bottom, new AutoTransition());
        searchCallback.activity.binding.play.setImageResource(R.drawable.ic_pause);
        mediaPlayer.start();
        // getDuration is in milliseconds, so a three-minute track gives a max of 180000.
        searchCallback.activity.binding.progressBar.setMax(mediaPlayer.getDuration());
        searchCallback.activity.binding.progressBar.setProgress(0);
        ((HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) searchCallback.activity.binding.bottom.getLayoutParams()).getBehavior()).slideUp(searchCallback.activity.binding.bottom);
        MusicKgActivity.getHandler(searchCallback.activity).post(MusicKgActivity.getProgressUpdater(searchCallback.activity));
        searchCallback.activity.binding.playCard.setOnClickListener(v -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                searchCallback.activity.binding.play.setImageResource(R.drawable.ic_play);
                // Removing the updater on pause stops progress updates until resume posts it
                // again.
                MusicKgActivity.getHandler(searchCallback.activity).removeCallbacks(MusicKgActivity.getProgressUpdater(searchCallback.activity));
            } else {
                mediaPlayer.start();
                searchCallback.activity.binding.play.setImageResource(R.drawable.ic_pause);
                MusicKgActivity.getHandler(searchCallback.activity).post(MusicKgActivity.getProgressUpdater(searchCallback.activity));
            }
        });
    }
}
