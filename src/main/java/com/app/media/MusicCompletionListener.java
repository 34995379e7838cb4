/*
 * Resets the music screen when playback ends. The play button gets its play icon and progress
 * drops to zero. Pending progress updates are removed from the handler, and an open player dialog
 * is dismissed.
 */
package com.app.media;

import android.media.MediaPlayer;


public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicKgCallback.Play owner;

    public MusicCompletionListener(MusicKgCallback.Play owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MusicKgCallback callback = this.owner.searchCallback;
        callback.activity.binding.play.setImageResource(R.drawable.ic_play);
        MusicKgActivity activity = callback.activity;
        activity.binding.progressBar.setProgress(0);
        // Removing the updater keeps it from moving the bar away from zero again.
        MusicKgActivity.getHandler(activity).removeCallbacks(MusicKgActivity.getProgressUpdater(activity));
        if (MusicKgActivity.getPlayerDialog(activity) != null) {
            MusicKgActivity.getPlayerDialog(activity).dismiss();
        }
    }
}
