/*
 * Runs Aria downloads against a local MockWebServer that serves a fixed file, and checks how
 * DownActivity shows, pauses, resumes, opens and deletes them. Setup registers free space for the
 * storage root, then starts a server whose dispatcher answers the first request at once but holds
 * every later one on a shared latch. That hold lets a task be seen running before its data
 * arrives. The await helper polls a condition while advancing the main looper, and row, state and
 * rowView find this test's task in the activity's list by URL. Teardown opens the latch, removes
 * all tasks and waits for this URL's task to go before stopping the server.
 */
package com.app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.app.yd.adapter.DownAdapter;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import util.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Content served for /f.bin: 240 * 1024 = 245760 bytes from a fixed seed, so every run serves
     * the same bytes and the saved file can be compared byte for byte.
     */
    static final byte[] FILE = new byte[240 * 1024];

    static {
        new Random(1).nextBytes(FILE);
    }

    final MockWebServer server = new MockWebServer();
    /** Aria's second request (the data) waits here; the body then takes about 3 s. */
    final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Full address of /f.bin on this run's server port; rows and tasks are matched against it.
     */
    String url;

    @Before
    public void serve() throws Exception {
        // Aria checks free space with StatFs (FileUtil.checkMemorySpace); Robolectric reports none unless told
        File root = new File(StoragePaths.getRootPath());
        // Registers 1024 total, free and available blocks for the root and its parent, so the
        // free-space check finds room.
        ShadowStatFs.registerStats(root, 1024, 1024, 1024);
        ShadowStatFs.registerStats(root.getParentFile(), 1024, 1024, 1024);
        // Counts only /f.bin requests, since other paths return before the increment.
        AtomicInteger requests = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!request.getPath().equals("/f.bin")) {
                    return new MockResponse().setResponseCode(404);
                }
                // The first request answers at once; the second and later ones block until the
                // latch opens or 10 s pass, then answer anyway.
                if (requests.incrementAndGet() > 1) {
                    gate.await(10, TimeUnit.SECONDS);
                }
                String range = request.getHeader("Range");
                // For a header "bytes=1000-" the regex leaves "1000", so the body starts at offset
                // 1000 and Content-Range reads "bytes 1000-245759/245760"; with no Range the whole
                // file goes out with 200.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                // The throttle sends 8 KiB per 100 ms: 245760 / 8192 = 30 chunks, about 3 s, long
                // enough to catch a progress value between 0 and 100.
                return new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setHeader("Content-Range", "bytes " + from + "-" + (FILE.length - 1) + "/" + FILE.length)
                        .setBody(new Buffer().write(FILE, from, FILE.length - from))
                        .throttleBody(8 * 1024, 100, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
        url = server.url("/f.bin").toString();
    }

    @After
    public void forgetTasks() throws Exception {
        // Opens the latch first so no request thread stays blocked in dispatch while tasks are
        // removed and the server shuts down.
        gate.countDown();
        Aria.download(RuntimeEnvironment.getApplication()).removeAllTask(true);
        // Waits up to 3 s; the result is not checked.
        await(() -> !Aria.download(RuntimeEnvironment.getApplication()).taskExists(url), 3);
        server.shutdown();
    }

    /**
     * Each round advances the main looper 50 ms and sleeps 20 ms, so Aria's main-thread callbacks
     * and its worker threads both move on. A last idle runs callbacks posted near the deadline,
     * and the value returned is a fresh check, so a condition met at the last moment still counts.
     */
    static boolean await(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return done.getAsBoolean();
    }

    /** The row index of this test's task in DownActivity's list, or -1. */
    int row(DownActivity activity) {
        // Reads the adapter's backing list directly; each entry is cast to DownloadEntity.
        List<AbsEntity> rows = ((DownAdapter) activity.binding.rv.getAdapter()).data;
        for (int i = 0; i < rows.size(); i++) {
            if (url.equals(((DownloadEntity) rows.get(i)).getUrl())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the row's Aria state, or -100 when the row is absent; the tests wait for 4 while
     * running, 2 once stopped and 1 when complete.
     */
    int state(DownActivity activity) {
        int i = row(activity);
        return i < 0 ? -100 : ((DownAdapter) activity.binding.rv.getAdapter()).data.get(i).getState();
    }

    View rowView(DownActivity activity, int id) {
        // If row returns -1 or the holder is not laid out, findViewHolderForAdapterPosition gives
        // null and this throws.
        return activity.binding.rv.findViewHolderForAdapterPosition(row(activity)).itemView.findViewById(id);
    }

    /** Queues the file as the other sites do (hidden extend marker, a path under the storage root), then opens DownActivity. */
    DownActivity queueAndOpen(File file) {
        Aria.download(RuntimeEnvironment.getApplication()).load(url).ignoreCheckPermissions()
                .setExtendField("").setFilePath(file.getPath()).create();
        // setup runs the activity through resume, so it builds its list after the task exists.
        return Robolectric.buildActivity(DownActivity.class).setup().get();
    }

    @Test
    public void browserDownloadShowsProgressInDownActivityAndCompletesToStoragePath() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("", server.url("/page").toString());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        // Fires the WebView's download listener as if the page had linked the file, passing the
        // file's length as the content length.
        shadowOf(browser.mAgentWeb.getWebCreator().getWebView()).getDownloadListener()
                .onDownloadStart(url, "", "", "application/octet-stream", FILE.length);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog starts DownActivity; that intent is reused to build the activity.
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(DownActivity.class.getName(), next.getComponent().getClassName());

        DownActivity activity = Robolectric.buildActivity(DownActivity.class, next).setup().get();
        // State 4 is reached while the latch still holds the data request.
        assertTrue("running", await(() -> state(activity) == 4, 5));
        gate.countDown();
        // One-element array so the lambda can keep the last progress seen strictly between 0 and
        // 100 while the task ran.
        int[] shown = {0};
        assertTrue("complete", await(() -> {
            int p = ((ProgressBar) rowView(activity, R.id.progressBar)).getProgress();
            shown[0] = state(activity) == 4 && p > 0 && p < 100 ? p : shown[0];
            return state(activity) == 1;
        }, 10));
        assertTrue("progress shown while running", shown[0] > 0);
        // the hidden path pieces are "" at run time: root + app_name + file name
        File file = new File(StoragePaths.getRootPath() + browser.getString(R.string.app_name) + "f.bin");
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void rowButtonPausesResumesThenOpensCompletedFile() throws Exception {
        // Clears FileProvider's cached roots so the open intent below resolves against this test's
        // storage folders.
        GamesDownloadsTest.forgetFileProviderRoots();
        File file = new File(StoragePaths.getRootPath(), "f.bin");
        DownActivity activity = queueAndOpen(file);
        assertTrue("running", await(() -> state(activity) == 4, 5));

        // The first click on a running row stops it; the second, after the gate opens, resumes it.
        rowView(activity, R.id.button).performClick();
        assertTrue("stopped", await(() -> state(activity) == 2, 5));
        gate.countDown();
        rowView(activity, R.id.button).performClick();
        assertTrue("complete", await(() -> state(activity) == 1, 10));
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));

        // A click on a complete row starts an intent whose data ends with the file name.
        rowView(activity, R.id.button).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("f.bin", open.getData().getLastPathSegment());
    }

    @Test
    public void longPressDeleteRemovesRowTaskAndFile() throws Exception {
        // Gate opened first so the task runs straight to completion.
        gate.countDown();
        File file = new File(StoragePaths.getRootPath(), "f.bin");
        DownActivity activity = queueAndOpen(file);
        assertTrue("complete", await(() -> state(activity) == 1, 10));
        assertTrue(file.exists());

        // The long press shows a dialog whose negative button deletes the task.
        rowView(activity, R.id.cardview).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The row leaves the list at once, while Aria's removal is awaited below.
        assertEquals(-1, row(activity));
        assertTrue("task cancelled", await(() -> !Aria.download(activity).taskExists(url), 5));
        assertFalse(file.exists());
    }
}
