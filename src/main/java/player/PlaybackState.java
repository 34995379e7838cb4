package player;

import android.support.v4.media.MediaBrowserCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The music player's queue and the index of the song to play.
 */
public final class PlaybackState {
    private static PlaybackState instance;

    public List<MediaBrowserCompat.MediaItem> queue = new ArrayList<>();
    public int index;

    public static PlaybackState getInstance() {
        if (instance == null) {
            instance = new PlaybackState();
        }
        return instance;
    }
}
