/*
 * Keeps one shared MediaPlayer wrapper that plays the queue entry at the current index of the
 * shared PlaybackState. Call prepare(), then start().
 */
package player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays {@code PlaybackState.queue.get(index)} with an Android MediaPlayer.
 */
public final class PlayerService {
    private static PlayerService instance;

    public final Player player = new Player();

    public static PlayerService getInstance() {
        if (instance == null) {
            instance = new PlayerService();
        }
        return instance;
    }

    public static final class Player {
        private final MediaPlayer mediaPlayer = new MediaPlayer();

        public Player prepare() {
            PlaybackState state = PlaybackState.getInstance();
            // Resets first so that a player which already played can take a new data source.
            mediaPlayer.reset();
            try {
                // The media id is used as the address.
                mediaPlayer.setDataSource(state.queue.get(state.index).getMediaId());
                // Prepares synchronously on the calling thread. An IOException is only printed,
                // and an index outside the queue throws.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return this;
        }

        public void start() {
            mediaPlayer.start();
        }
    }
}
