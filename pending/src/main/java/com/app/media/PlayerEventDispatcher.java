package com.app.media;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import dispatch.Dispatcher;
import event.ListenerGroup;
import playback.PlaybackState;
import playback.PlayerApi;
import playback.PlayerEngine;

public final class PlayerEventDispatcher
        implements TabLayoutMediator.TabConfigurationStrategy,
                   ListenerGroup.Event,
                   Dispatcher.Callback {
    /**
     * target's type depends on use: SearchActivity for tabs, PlaybackState for kind 1,
     * PlayerEngine.InternalListener for every other kind.
     */
    public final Object target;
    public final int kind;

    public PlayerEventDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        SearchActivity.bindTabTitleTwo((SearchActivity) target, tab, position);
    }

    @Override
    public void invoke(Object arg) {
        switch (kind) {
            case 1: {
                PlayerApi.Listener listener = (PlayerApi.Listener) arg;
                // isPlaying is computed from the state at each call, not once for all listeners.
                listener.onIsPlayingChanged(
                        PlayerEngine.isPlaying((PlaybackState) target));
                break;
            }
            default: {
                PlayerApi.Listener listener = (PlayerApi.Listener) arg;
                // mediaMetadata is read when the event runs, not when it was queued.
                listener.onMediaMetadataChanged(
                        ((PlayerEngine.InternalListener) target).this$0.mediaMetadata);
                break;
            }
        }
    }
}
