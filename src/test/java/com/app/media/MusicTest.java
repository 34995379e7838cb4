/*
 * Robolectric tests drive the music screens end to end: the two search fragments' pull-to-refresh,
 * the rank screen's list and its callbacks, queuing a song download with Aria, playback through a
 * callback with a shadowed MediaPlayer, and the song list's play button. Network results and
 * player events reach the UI through the main looper, so each test runs that looper by hand,
 * mostly through settle, before it asserts. The loading dialog in CardStyler.dialog, the
 * PlaybackState singleton and Aria's task list are static and outlive a single test. The download
 * test therefore empties Aria's list before it ends.
 */
package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.music.activity.MusicActivity;
import com.app.music.fragment.MusicListFragment;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.ItemMusicBangListBinding;
import com.app.yd.databinding.ItemMusicPlayListBinding;
import com.app.yd.fragment.MusicOneFragment;
import com.app.yd.fragment.MusicTwoFragment;
import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import player.PlaybackState;
import util.CardStyler;
import util.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Local address used as the song link; the player tests register it with ShadowMediaPlayer, so
     * prepare succeeds without any real fetch.
     */
    private static final String SONG = "http://127.0.0.1/song.mp3";

    /** Records how the refresh layout was told to finish. */
    static final class Header extends SimpleComponent implements RefreshHeader {
        /**
         * Stays null until the layout calls onFinish, so a non-null value is the signal settle
         * waits for; FALSE then means the refresh was finished as failed.
         */
        Boolean success;

        Header(Context context) {
            super(context, null, 0);
        }

        @Override
        public int onFinish(@NonNull RefreshLayout layout, boolean success) {
            this.success = success;
            // Returns 0 so the layout waits no extra time on the finish animation before closing
            // the header.
            return 0;
        }
    }

    /**
     * Runs at most 50 rounds, each advancing the main looper's clock by 200 ms and sleeping 20 ms
     * of real time so OkHttp worker threads can post their results. It stops early once done is
     * true. After roughly 10 s of looper time it returns without complaint and leaves the caller's
     * assertions to report the timeout.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /**
     * Hosts the fragment in a bare activity, puts a recording header on its refresh layout and
     * waits until that header sees the refresh finish.
     */
    private static Header refreshInHost(BaseFragment<?> fragment) throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the fragment through its lifecycle at once, so binding is set and the
        // first resume has already started the refresh when the next line reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // lazyLoad() on the first resume starts srl.autoRefresh()
        SmartRefreshLayout srl = (SmartRefreshLayout) fragment.binding.getRoot();
        Header header = new Header(host);
        // The request's result is only run by the looper inside settle, so the header is swapped
        // in before the refresh can finish and onFinish reaches this header.
        srl.setRefreshHeader(header);
        settle(() -> header.success != null);
        return header;
    }

    @Test
    public void musicOneRefreshWithHiddenUrlEndsFalse() throws Exception {
        MusicOneFragment fragment = new MusicOneFragment("keyword");
        Header header = refreshInHost(fragment);
        // The GET to the hidden ("") address fails: finishRefresh(false), no list.
        assertEquals(Boolean.FALSE, header.success);
        // A failed load never sets an adapter, so a null adapter shows no list was built.
        assertNull(fragment.binding.rv.getAdapter());
    }

    @Test
    public void musicTwoRefreshWithHiddenUrlEndsFalse() throws Exception {
        MusicTwoFragment fragment = new MusicTwoFragment("keyword");
        Header header = refreshInHost(fragment);
        assertEquals(Boolean.FALSE, header.success);
        // Same failure path as MusicOneFragment: the refresh ends false and no adapter is set.
        assertNull(fragment.binding.rv.getAdapter());
    }

    @Test
    public void rankScreenStartsAndRankListFillsAdapter() throws Exception {
        // setup() starts the rank-list request and shows the shared loading dialog.
        MusicKgActivity activity = Robolectric.buildActivity(MusicKgActivity.class).setup().get();
        // The list request (hidden address) fails and only closes the loading dialog.
        settle(() -> !CardStyler.dialog.isShowing());
        assertFalse(CardStyler.dialog.isShowing());
        assertNull(activity.binding.rv.getAdapter());

        // The list sits under a hidden key (""), the row fields too.
        new MusicKgCallback(activity).onSuccess(200, "{\"\":[{\"\":\"Song A\"},{\"\":\"Song B\"}]}");
        RecyclerView rv = activity.binding.rv;
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, MusicKgActivity.getMusicList(activity).size());
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        ItemMusicBangListBinding row = (ItemMusicBangListBinding)
                ((com.app.yd.base.BaseAdapter.Holder) rv.findViewHolderForAdapterPosition(1)).binding;
        // Row numbers are one-based: position 1 shows "2".
        assertEquals("2", row.text.getText().toString());
        assertEquals("Song B", row.name.getText().toString());

        // "more" asks for the row's download info at hidden pieces + "2" + the search text: no address.
        Object list = CardStyler.dialog;
        row.more.performClick();
        assertNotSame(list, CardStyler.dialog);
        settle(() -> !CardStyler.dialog.isShowing());
        assertFalse(CardStyler.dialog.isShowing());
    }

    @Test
    public void rankSongDownloadQueuesTaskAndSnackbarOpensDownloads() throws Exception {
        // The server only supplies a reachable URL for the download link; nothing is enqueued on
        // it.
        MockWebServer server = new MockWebServer();
        server.start();
        MusicKgActivity activity = Robolectric.buildActivity(MusicKgActivity.class).setup().get();
        // Aria must be initialised with the application before Aria.download(...) is used.
        Aria.init(activity.getApplication());
        // MainActivity makes the app folders under hidden names; this callback's is "音频".
        new File(StoragePaths.getRootPath() + "/" + activity.getString(R.string.app_name) + "/音频").mkdirs();
        String link = server.url("/song.mp3").toString();
        HashMap<String, Object> song = new HashMap<>();
        // The slash in the title cannot stay in a file name; the assertion below expects "A/B" to
        // become "A_B", followed by " - " and the singer.
        song.put("title", "A/B");
        song.put("singer", "C");
        new MusicKgDownloadCallback(new MusicKgCallback(activity), song).onSuccess(200, "{\"music_url\":\"" + link + "\"}");
        // The quality ending the name is hidden ("").
        assertTrue(Aria.download(activity).getFirstDownloadEntity(link).getFilePath().endsWith("/A_B - C."));
        // Lets the posted snackbar show so its action view can be found.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Aria.download(activity).removeAllTask(true); // Aria's list outlives the test
        // removeAllTask may finish asynchronously, so the test waits until the list is really
        // empty before shutting the server down.
        settle(() -> Aria.download(activity).getTotalTaskList().isEmpty());
        server.shutdown();
    }

    @Test
    public void playCallbackPreparesAndPlayCardToggles() throws Exception {
        MusicKgActivity activity = Robolectric.buildActivity(MusicKgActivity.class).setup().get();
        // MediaInfo(5000, 0) gives the song a 5000 ms duration and no preparation delay, so it
        // prepares as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(5000, 0));
        HashMap<String, Object> info = new HashMap<>();
        // Keys come from Play.decode so the JSON carries the field names the callback reads.
        info.put(MusicKgCallback.Play.decode("150b0b0e1f"), "Title");
        info.put(MusicKgCallback.Play.decode("120c111f1401"), "Singer");
        info.put(MusicKgCallback.Play.decode("0c0e100c1c2a3c1108"), SONG);

        new MusicKgCallback.Play(new MusicKgCallback(activity)).onSuccess(200, new Gson().toJson(info));
        // Preparing and starting go through the looper, so the test waits until the player reports
        // playing.
        settle(() -> MusicKgActivity.getPlayer(activity).isPlaying());

        assertEquals("Title", activity.binding.nameOne.getText().toString());
        assertEquals("Singer", activity.binding.nameTwo.getText().toString());
        assertTrue(MusicKgActivity.getPlayer(activity).isPlaying());
        assertEquals(R.drawable.ic_pause, shadowOf(activity.binding.play.getDrawable()).getCreatedFromResId());
        // The progress bar's maximum is taken from the player's duration, the 5000 ms registered
        // above.
        assertEquals(5000, activity.binding.progressBar.getMax());
        assertFalse(CardStyler.dialog.isShowing());

        // The first click on the card pauses and switches the icon to play; the second resumes and
        // switches it back to pause.
        activity.binding.playCard.performClick();
        assertFalse(MusicKgActivity.getPlayer(activity).isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(activity.binding.play.getDrawable()).getCreatedFromResId());

        activity.binding.playCard.performClick();
        assertEquals(R.drawable.ic_pause, shadowOf(activity.binding.play.getDrawable()).getCreatedFromResId());
        // Six seconds of looper time passes the 5000 ms duration, so the completion listener runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // MusicCompletionListener
        assertFalse(MusicKgActivity.getPlayer(activity).isPlaying());
        assertEquals(R.drawable.ic_play, shadowOf(activity.binding.play.getDrawable()).getCreatedFromResId());
        // On completion the progress bar is reset to 0 and the play icon returns.
        assertEquals(0, activity.binding.progressBar.getProgress());
    }

    @Test
    public void playCallbackFailuresCloseLoading() throws Exception {
        MusicKgActivity activity = Robolectric.buildActivity(MusicKgActivity.class).setup().get();
        // Waits for the screen's own list request to fail and close the loading dialog, so later
        // checks reflect only the play callback.
        settle(() -> !CardStyler.dialog.isShowing());
        MusicKgCallback.Play play = new MusicKgCallback.Play(new MusicKgCallback(activity));
        // a page that is no JSON
        CardStyler.showLoading(activity);
        // A body that is not JSON must still close the loading dialog.
        play.onSuccess(200, "<html>");
        assertFalse(CardStyler.dialog.isShowing());
        // a song address the player cannot open
        String gone = "http://127.0.0.1/gone.mp3";
        // Registering an exception makes the shadow player throw this IOException when the link is
        // set as its source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new java.io.IOException(gone));
        HashMap<String, Object> info = new HashMap<>();
        info.put(MusicKgCallback.Play.decode("0c0e100c1c2a3c1108"), gone);
        CardStyler.showLoading(activity);
        // This second failure path must also close the loading dialog it reopened.
        play.onSuccess(200, new Gson().toJson(info));
        assertFalse(CardStyler.dialog.isShowing());
    }

    @Test
    public void songListPlayButtonQueuesListAndPlays() throws Exception {
        // The activity places a MusicListFragment in its container view during setup.
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        MusicListFragment fragment = (MusicListFragment)
                activity.getSupportFragmentManager().findFragmentById(activity.binding.container.getId());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(5000, 0));
        HashMap<String, String> row = new HashMap<>();
        row.put("name", "Song");
        row.put("artist", "Singer");
        row.put("rid", SONG);
        // Adds a row straight to the fragment's list; notifyDataSetChanged then makes the adapter
        // bind it.
        MusicListFragment.getPlayList(fragment).add(row);
        RecyclerView rv = fragment.binding.rv;
        rv.getAdapter().notifyDataSetChanged();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);

        ItemMusicPlayListBinding item = (ItemMusicPlayListBinding)
                ((com.app.yd.base.BaseAdapter.Holder) rv.findViewHolderForAdapterPosition(0)).binding;
        assertEquals("Song", item.name.getText().toString());
        // The play button turns the list into the playback queue and starts at this row.
        item.play.performClick();

        PlaybackState state = PlaybackState.getInstance();
        // One row gives a queue of one item at index 0; the row's link becomes the media id, its
        // name the title and its artist the subtitle.
        assertEquals(1, state.queue.size());
        assertEquals(0, state.index);
        assertEquals(SONG, state.queue.get(0).getMediaId());
        assertEquals("Song", String.valueOf(state.queue.get(0).getDescription().getTitle()));
        assertEquals("Singer", String.valueOf(state.queue.get(0).getDescription().getSubtitle()));
        // The fragment's list is the very object held in MusicActivity.playList, not a copy.
        assertSame(MusicListFragment.getPlayList(fragment), MusicActivity.playList);
    }
}
