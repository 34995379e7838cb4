/*
 * Robolectric tests for the short-video screen and the atlas screen, driven by a MockWebServer
 * whose single dispatcher gives every request the same Content-Type header and the five-byte body
 * "12345". setUp replaces the one entry in the static FirstActivity.shortvideo_api and atlas_api
 * lists, and tearDown drops the download-dialog entry from the static FirstActivity.config, so
 * these shared statics do not carry over between tests. Probe tasks run on plain threads, and
 * waitFor polls for their results while idling the main looper so the UI work they post gets
 * applied. The clipboard and Aria's task list are read back to check which link each button acted
 * on.
 */
package com.app.media;

import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    /**
     * Appended to the probe link in play(); the copied and queued links are expected with it
     * removed and a decoded prefix put in front.
     */
    private static final String MARK = ShortVideoCallback.decode("02"); // hidden char cut from a link
    /**
     * Config key of the download dialog's settings; only the download test sets it, and tearDown
     * removes it again.
     */
    private static final String DIALOG = ShortVideoCallback.decode("ba056a3a0c5901005c071464"); // config entry
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // There is no path check, so /v, /a, /b and /api all get this one response.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // probe answer: the content type carries the marker the play task looks for
                return new MockResponse().addHeaderLenient("Content-Type", ShortVideoCallback.decode("2846545853")).setBody("12345");
            }
        });
        server.start();
        // Clearing first keeps exactly one entry in each static list, whatever earlier tests
        // added; the same map object is shared by both lists.
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("", ""); // every key of an API entry is hidden: "" at run time
        FirstActivity.shortvideo_api.clear();
        FirstActivity.shortvideo_api.add(entry);
        FirstActivity.atlas_api.clear();
        FirstActivity.atlas_api.add(entry);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        FirstActivity.config.remove(DIALOG);
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds, idling the main looper each round so
     * work posted from the probe threads runs; the final assert fails the test if the condition
     * never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ShortVideoActivity start() {
        // setup() drives create, start and resume, so the binding's views are ready to click.
        return Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
    }

    @Test
    public void submitWithoutLinkShowsError() {
        ShortVideoActivity a = start();
        a.binding.fab.performClick();
        // With an empty field the click only flags the input layout.
        assertTrue(a.binding.textInputLayout1.isErrorEnabled());
    }

    @Test
    public void submitStopsAtHiddenEntryFields() {
        ShortVideoActivity a = start();
        a.binding.textInputEditText.setText(server.url("/api").toString());
        // params/headers are read as JSON from hidden keys: "" parses to null, the typed link is no JSON
        assertThrows(RuntimeException.class, () -> a.binding.fab.performClick());
        // A request count of zero shows the click failed before anything was sent to the server.
        assertEquals(0, server.getRequestCount());
    }

    /** Probes a link as the GET branch does per candidate: the play task shows the panel and wires its buttons. */
    private String play(ShortVideoActivity a) throws InterruptedException {
        String link = server.url("/v").toString() + MARK;
        // Index 0 selects the first entry of shortvideo_api; the task runs off the main thread,
        // and the panel turning visible marks that the probe finished.
        new Thread(new DispatchRunnable(0, a, link)).start();
        waitFor(() -> a.binding.linear.getVisibility() == View.VISIBLE);
        return link;
    }

    private static String copied() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first clip item, which is the value the copy buttons put on the
        // clipboard.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void probedLinkPlaysAndCopiesThePlayedLink() throws Exception {
        ShortVideoActivity a = start();
        String link = play(a);
        // Playing shows a toast; only its presence is checked.
        assertNotNull(ShadowToast.getLatestToast());

        a.binding.button1.performClick();
        assertEquals(ShortVideoCallback.decode("3645595d") + link.replace(MARK, ""), copied());
    }

    @Test
    public void downloadDialogCopiesOpensAndQueuesThePlayedLink() throws Exception {
        // Aria must be initialised with the application before Aria.download can be used below.
        Aria.init(RuntimeEnvironment.getApplication());
        // The map under the dialog key supplies the message text, so "Save?" is read back from the
        // dialog's message view.
        FirstActivity.config.put(DIALOG, Collections.singletonMap(ShortVideoCallback.decode("bb005c0714642b3a5a39124e"), "Save?"));
        ShortVideoActivity a = start();
        String link = play(a);
        String played = ShortVideoCallback.decode("3645595d") + link.replace(MARK, "");
        a.binding.button2.performClick();
        // The dialog is shown through the main looper, so the looper is idled before
        // getLatestDialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(played, copied());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // its prefix and cut char are hidden ("")
        // The external view intent carries the link exactly as probed, MARK included, unlike the
        // clipboard text checked just above.
        assertEquals(link, shadowOf(a).getNextStartedActivity().getDataString());
        ShadowEnvironment.addExternalDir("sdcard"); // all-files access is then granted (app op allowed)
        // the video folder the start screen makes (its path pieces are hidden there)
        new File(StoragePaths.getRootPath() + ShortVideoCallback.decode("71") + a.getString(R.string.app_name) + ShortVideoCallback.decode("719e167836126a")).mkdirs();
        // Positive queues a download in Aria keyed by the played link and posts a snackbar; idling
        // shows the snackbar so its action can be clicked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(Aria.download(a).getFirstDownloadEntity(played));
        shadowOf(Looper.getMainLooper()).idle();
        a.binding.getRoot().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(DownActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Aria.download(a).removeAllTask(true); // Aria's task list outlives the test
        // Removal finishes asynchronously, so the test waits for an empty task list before it
        // ends.
        waitFor(() -> Aria.download(a).getTotalTaskList().isEmpty());
    }

    @Test
    public void backInFullscreenLeavesFullscreenFirst() {
        ShortVideoActivity a = start();
        // The first back press only leaves fullscreen; the second one finishes the activity.
        a.binding.videoview.startFullScreen();
        a.onBackPressed();
        assertFalse(a.binding.videoview.isFullScreen());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadMenuOpensDownActivity() {
        ShortVideoActivity a = start();
        // Menu item id 1 is the download entry.
        shadowOf(a).clickMenuItem(1);
        assertEquals(DownActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void atlasProbesAddRowsToTheList() throws Exception {
        AtlasActivity a = Robolectric.buildActivity(AtlasActivity.class).setup().get();
        // rows are bound under hidden keys ("" at run time), where the size parse fails: keep the list out of layout
        a.binding.rv.setVisibility(View.GONE);
        // DispatchTask and ActionRunnable each probe one URL on their own thread, and each
        // completed probe adds one row, so a count of 2 means both finished.
        new Thread(new DispatchTask(0, a, server.url("/a").toString())).start();
        new Thread(new ActionRunnable(0, a, server.url("/b").toString())).start();
        waitFor(() -> AtlasActivity.getImages(a).size() == 2);
        assertEquals(2, AtlasActivity.getShortVideoAdapter(a).getItemCount());
        // Both responses are identical, so the first row is the same whichever thread finishes
        // first; the five-byte body "12345" matches the "5" expected among its values.
        assertTrue(AtlasActivity.getImages(a).get(0).containsValue("5"));
    }
}
