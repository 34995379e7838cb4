/*
 * Robolectric tests of the video-parse screen, the site list, the parse browser, the plain browser
 * and the player. They run against a MockWebServer that returns the volatile body on /api paths
 * and 404 elsewhere. setUp resets the VideoParser singleton and the static FirstActivity.movies
 * and movies_api lists, then registers one parse API whose URL ends in ?u=, so a typed page
 * becomes the query value. Parsing runs off the main thread, and waitFor polls for its effect
 * while idling the main looper. The cumulative toast count serves as a progress marker, with each
 * failed parse adding two.
 */
package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.movie.activity.PlayerActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import parser.VideoParser;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * volatile because the test thread writes it and the server's dispatcher thread reads it.
     */
    private volatile String body = "";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // startsWith also matches /api2, which the chosen-API test uses; /page, /c.jpg and
                // the media paths get 404.
                return request.getPath().startsWith("/api") ? new MockResponse().setBody(body) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The parser keeps a static instance bound to an activity; clearing it makes each test
        // start with none.
        VideoParser.instance = null;
        FirstActivity.movies.clear();
        FirstActivity.movies_api.clear();
        HashMap<String, Object> api = new HashMap<>();
        // The typed text is appended to this URL, so "page" yields the request path /api?u=page.
        api.put("", server.url("/api?u=").toString()); // entry key is hidden: "" at run time
        FirstActivity.movies_api.add(api);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 polls 25 ms apart, about five seconds, idling the main looper between them;
        // the closing assert fails if the condition is still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static VideoParseActivity parse(String text) {
        // setup() and then a click; the helper returns before any network reply arrives.
        VideoParseActivity a = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        a.binding.textInputEditText.setText(text);
        a.binding.fab.performClick();
        return a;
    }

    @Test
    public void emptyFieldShowsErrorAndBackFinishes() {
        VideoParseActivity a = parse("");
        assertTrue(a.binding.textInputLayout1.isErrorEnabled());
        // No request reached the server for an empty field.
        assertEquals(0, server.getRequestCount());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void parseSuccessPlaysFirstMediaLink() throws Exception {
        String mp4 = server.url("/v/a.mp4").toString();
        // The url field escapes its slashes as JSON allows, and a JSON reader restores them, so
        // mUrl is expected to equal the plain mp4 URL; the hls link listed after it is not the one
        // played.
        body = "{\"cover\":\"" + server.url("/c.jpg") + "\",\"url\":\"" + mp4.replace("/", "\\/")
                + "\",\"hls\":\"" + server.url("/v/b.m3u8") + "\"}";
        VideoParseActivity a = parse("page");
        waitFor(() -> a.binding.layout.getVisibility() == View.VISIBLE);
        // takeRequest returns the first request received, which is the parse call.
        assertEquals("/api?u=page", server.takeRequest().getPath());
        assertEquals(mp4, ReflectionHelpers.getField(a.binding.videoview, "mUrl"));
        a.binding.button1.performClick();
        // button1 hands the played link to the full player screen.
        assertEquals(PlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parseFailureToasts() throws Exception {
        // A body with no media link in it.
        body = "<html>no media here</html>";
        VideoParseActivity a = parse("page");
        waitFor(() -> ShadowToast.shownToastCount() == 2); // "parsing" toast, then the failure toast
        assertEquals(1, server.getRequestCount());
        // The progress dialog is dismissed and the result panel stays hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.binding.layout.getVisibility());
    }

    @Test
    public void parseAfterRecreationIsBoundToTheNewScreen() throws Exception {
        ActivityController<VideoParseActivity> first = Robolectric.buildActivity(VideoParseActivity.class).setup();
        first.get().binding.textInputEditText.setText("page");
        first.get().binding.fab.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        first.destroy(); // e.g. on rotation
        VideoParseActivity second = parse("page");
        // Toast counts accumulate across the test: two from the first parse plus two from the
        // second make four. The parser instance is then expected to point at the second screen,
        // not the destroyed one.
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertSame(second, ReflectionHelpers.getField(VideoParser.instance, "activity"));
    }

    @Test
    public void chosenApiIsTheOneParsedThrough() throws Exception {
        HashMap<String, Object> second = new HashMap<>();
        second.put("", server.url("/api2?u=").toString());
        FirstActivity.movies_api.add(second);
        VideoParseActivity a = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        // Menu item 0 opens the API chooser; checking row 1 and confirming selects the /api2
        // entry.
        a.onOptionsItemSelected(new RoboMenuItem(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().setItemChecked(1, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.binding.textInputEditText.setText("page");
        a.binding.fab.performClick();
        // The five-second timeout bounds the wait for the request made from the background parse.
        assertEquals("/api2?u=page", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        waitFor(() -> ShadowToast.shownToastCount() == 3); // chosen, parsing, failed (empty body)
    }

    @Test
    public void backInFullscreenLeavesFullscreenFirst() {
        VideoParseActivity a = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        // The first back press only leaves fullscreen, and the activity keeps running.
        a.binding.videoview.startFullScreen();
        a.onBackPressed();
        assertFalse(a.binding.videoview.isFullScreen());
        assertFalse(a.isFinishing());
    }

    @Test
    public void unparsableApiFailsWithoutRequest() {
        // This uses the same key, so it replaces the URL of the registered entry rather than
        // adding one. With no usable URL the parse fails without a request and shows two toasts.
        FirstActivity.movies_api.get(0).put("", "");
        parse("page");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void siteRowOpensParseBrowser() {
        HashMap<String, Object> site = new HashMap<>();
        site.put("", "site");
        FirstActivity.movies.add(site);
        VideoParseActivity a = Robolectric.buildActivity(VideoParseActivity.class).setup().get();
        RecyclerView rv = a.binding.moviesRv;
        // A measure and layout pass makes the RecyclerView create its view holders; without it,
        // findViewHolderForAdapterPosition has none to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoParseBrowserActivity.class.getName(), next.getComponent().getClassName());
        // The site's value reaches the parse browser as an intent extra.
        assertEquals("site", next.getStringExtra(""));
    }

    @Test
    public void browserShowsTitleLoadsUrlAndBackFinishes() {
        String url = server.url("/page").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("", url);
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The title bar starts with the URL itself, before any page title arrives.
        assertEquals(url, a.binding.title.getText().toString());
        assertEquals(url, shadowOf(a.mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void browserDownloadDialogOpensExternallyAndCopyStopsAtHiddenService() {
        String file = server.url("/f.bin").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("", server.url("/page").toString());
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // Calls the listener the screen registered on the WebView as if a 5-byte octet-stream
        // download had begun.
        shadowOf(a.mAgentWeb.getWebCreator().getWebView()).getDownloadListener()
                .onDownloadStart(file, "", "", "application/octet-stream", 5);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        // Negative closes the dialog and opens the file URL in another app.
        assertEquals(file, shadowOf(a).getNextStartedActivity().getDataString());
        // neutral: the clipboard service name is hidden (""), there is no such service and the copy stops
        assertThrows(NullPointerException.class, () -> dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick());
    }

    @Test
    public void parseBrowserLoadsExtraAndParsesPage() throws Exception {
        String page = server.url("/page").toString();
        String mp4 = server.url("/v/a.mp4").toString();
        // A plain-text body, so the API reply here is just the media URL.
        body = mp4;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoParseBrowserActivity.class).putExtra("", page);
        VideoParseBrowserActivity a = Robolectric.buildActivity(VideoParseBrowserActivity.class, intent).setup().get();
        assertEquals(page, shadowOf(VideoParseBrowserActivity.getAgentWeb(a).getWebCreator().getWebView()).getLastLoadedUrl());
        // Menu item 1 asks to parse the current page; confirming sends it to the API with the full
        // page URL appended after ?u=.
        a.onOptionsItemSelected(new RoboMenuItem(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            // The result dialog's message shows the parsed link once the reply is handled.
            return message != null && mp4.contentEquals(message.getText());
        });
        assertEquals("/api?u=" + page, server.takeRequest().getPath());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the result opens the player.
        assertEquals(PlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playerPlaysItsExtraAndBackFinishes() {
        String mp4 = server.url("/v/a.mp4").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra(VideoParseBrowserCallback.stringDecrypt("5a6a73"), mp4);
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals(mp4, ReflectionHelpers.getField(a.binding.videoview, "mUrl"));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
