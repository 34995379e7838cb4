package com.app.media;

import android.media.MediaPlayer;

import com.app.yd.databinding.ActivityMusicKgBinding;

public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicKgCallback owner;

    public MusicCompletionListener(MusicKgCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MusicKgActivity$1 callback = this.owner.parent;
        ((ActivityMusicKgBinding) callback.this$0.binding).play.setImageResource(2131165495);
        MusicKgActivity activity = callback.this$0;
        ((ActivityMusicKgBinding) activity.binding).progressBar.setProgress(0);
        MusicKgActivity.当前进度(activity).removeCallbacks(MusicKgActivity.进度更新(activity));
        if (MusicKgActivity.音乐播放器(activity) != null) {
            MusicKgActivity.播放器弹窗(activity).dismiss();
        }
    }
}
