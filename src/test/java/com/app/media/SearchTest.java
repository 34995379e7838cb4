/*
 * Robolectric tests cover the search screens and the app detail screen. SearchActivity builds
 * category tabs from a typed address, keeps them across recreation, sniffs audio resources out of
 * a loaded page and steps back through web history. SearchAppActivity's cloud and source searches
 * are exercised through their callbacks, including the empty-keyword and error paths.
 * AppDetailsActivity is checked for extras, related apps and the download option dialog. Source
 * and config data live in the static FirstActivity.lanzou and FirstActivity.config, which are
 * cleared before each test and then filled in by the tests that need them.
 */
package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.app.yd.databinding.ActivitySearchBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import util.CardStyler;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The hidden extra key of AppDetailsActivity ("" at run time: every extra shares it). */
    private static final String KEY = AppDetailsActivity.stringDecrypt("", 61);

    /**
     * Some tests add sources and config entries to these static collections; clearing them keeps
     * one test's data out of the next.
     */
    @Before
    public void clearConfig() {
        FirstActivity.lanzou.clear();
        FirstActivity.config.clear();
    }

    /**
     * Lays the list out at 1080×1920 so view holders exist, then returns the row's view. An item
     * that is not laid out gives a null holder and an exception here.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Class name of the next activity the given activity started; throws if none was started.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void searchCategoryRowBuildsTabsOfAllFourHiddenCategories() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ActivitySearchBinding b = a.binding;
        assertEquals(View.GONE, b.tabs.getVisibility());
        // the switch button asks for a system service under a hidden name: null
        assertThrows(NullPointerException.class, b.switchButton::performClick);

        b.searchEdit.setText("https://example.org/");
        row(b.switchRv, 0).performClick();
        // every category label is "", so one row runs the sniff, music, wallpaper and app branches
        assertEquals(View.VISIBLE, b.viewpager.getVisibility());
        // The single row click yields 12 pages, and the tab strip has one tab for each.
        assertEquals(12, b.viewpager.getAdapter().getItemCount());
        assertEquals(12, b.tabs.getTabCount());
        assertNotNull(a.sniffWebFragment);
        assertNotNull(a.hlxSqAppFragment);

        // Clearing the search text hides both the tabs and the pager again.
        b.searchEdit.setText("");
        assertEquals(View.GONE, b.tabs.getVisibility());
        assertEquals(View.GONE, b.viewpager.getVisibility());
    }

    @Test
    public void searchTabsSurviveRecreateAndShowTheirPagesOnTheNextSearch() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        controller.get().binding.searchEdit.setText("https://example.org/");
        row(controller.get().binding.switchRv, 0).performClick();
        // Lets the pager create its first fragments before the state is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // saves and restores the state as a rotation does; the pager keeps restored pages for a grace period of 10 s
        controller.recreate();
        // Eleven seconds passes the 10 s grace period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SearchActivity a = controller.get();
        assertEquals("https://example.org/", a.binding.searchEdit.getText().toString());
        row(a.binding.switchRv, 0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(12, a.binding.tabs.getTabCount());
        // The final check that a page is really shown is left to AppListsTest.shownPage.
        AppListsTest.shownPage(a, a.binding.viewpager);
    }

    @Test
    public void cloudSearchStopsAtHiddenInputServiceBeforeSourceDialog() {
        HashMap<String, Object> source = new HashMap<>();
        // Gives the source a base URL under its decrypted key so the search has a source to query.
        source.put(SearchAppActivity.stringDecrypt("", 40), "http://127.0.0.1:1/");
        FirstActivity.lanzou.add(source);
        SearchAppActivity a = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        a.binding.searchText.setText("app");
        // Pressing search with a keyword throws before any dialog opens, which the next line
        // confirms.
        assertThrows(NullPointerException.class, () -> a.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cloudSearchWithEmptyKeywordIsIgnored() {
        SearchAppActivity a = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        // No keyword was typed, so the action returns before showing anything.
        a.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(ShadowDialog.getLatestDialog()); // no loading, no source dialog
    }

    @Test
    public void configSearchResponseIsListed() {
        SearchAppActivity a = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        HashMap<String, Object> body = new HashMap<>();
        // Two empty entries under the callback's decoded list key must become two rows.
        body.put(SearchAppCallback.decode("19010d1c"), Arrays.asList(new HashMap<>(), new HashMap<>()));
        CardStyler.showLoading(a);
        new SearchAppCallback(a).onSuccess(200, new Gson().toJson(body));
        assertFalse(CardStyler.dialog.isShowing());
        assertEquals(2, a.binding.rv.getAdapter().getItemCount());
    }

    @Test
    public void sourceSearchRowsOpenFolderOrDetails() {
        SearchAppActivity a = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        // set by the source dialog, which the hidden service name keeps out of reach
        ReflectionHelpers.setField(a, "url", "");
        String kind = SourceSearchCallback.decryptString("54766f63");
        HashMap<String, Object> folder = new HashMap<>();
        // The folder row's kind field holds the decrypted folder marker; the file row holds a
        // different value, "x".
        folder.put(kind, SourceSearchCallback.decryptString("c61b7a083466382a76"));
        HashMap<String, Object> file = new HashMap<>();
        file.put(kind, "x");
        HashMap<String, Object> body = new HashMap<>();
        body.put(SourceSearchCallback.decryptString("49767a63"), Arrays.asList(folder, file));
        CardStyler.showLoading(a);
        new SourceSearchCallback(a, 0).onSuccess(200, new Gson().toJson(body));
        assertFalse(CardStyler.dialog.isShowing());

        // The folder row opens LanzouFolderActivity, and any other kind opens AppDetailsActivity.
        row(a.binding.rv, 0).performClick();
        assertEquals(LanzouFolderActivity.class.getName(), started(a));
        row(a.binding.rv, 1).performClick();
        assertEquals(AppDetailsActivity.class.getName(), started(a));
    }

    @Test
    public void sourceSearchFailureClosesLoading() {
        SearchAppActivity a = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        CardStyler.showLoading(a);
        // A network error must also close the loading dialog.
        new SourceSearchCallback(a, 0).onError(new java.io.IOException("offline"));
        assertFalse(CardStyler.dialog.isShowing());
    }

    @Test
    public void sniffWebTabListsProbedAudioAndRowPlaysInSheet() throws Exception {
        MockWebServer server = new MockWebServer();
        // /a.mp3 answers with a 3-byte audio body. /b.mp3 sends its body in 1-byte chunks, so it
        // has no Content-Length. Every other path, the page included, gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/b.mp3".equals(request.getPath())) {
                    return new MockResponse().setHeader("Content-Type", "audio/mpeg").setChunkedBody("abc", 1);
                }
                return "/a.mp3".equals(request.getPath())
                        ? new MockResponse().setHeader("Content-Type", "audio/mpeg").setBody("abc")
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        try {
            SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
            String page = server.url("/page").toString();
            a.binding.searchEdit.setText(page);
            row(a.binding.switchRv, 0).performClick();
            // Runs the looper in 20 ms steps, at most 100 times, until both sniff fragments have
            // built their views.
            for (int i = 0; i < 100 && (a.sniffWebFragment.mAgentWeb == null || a.sniffAudioFragment.binding == null); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            WebView web = a.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
            assertEquals(page, shadowOf(web).getLastLoadedUrl());

            // the page loads an audio file: its type and length are asked for and it lands on the audio tab
            shadowOf(web).getWebViewClient().onLoadResource(web, server.url("/a.mp3").toString());
            RecyclerView rv = a.sniffAudioFragment.binding.rv;
            // The probe runs on a worker thread, so the loop sleeps real time and then drains the
            // looper, giving up after 200 rounds.
            for (int i = 0; i < 200 && rv.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, rv.getAdapter().getItemCount());

            // a chunked resource has no length: OkHttp reports -1, and its row is listed and binds
            shadowOf(web).getWebViewClient().onLoadResource(web, server.url("/b.mp3").toString());
            for (int i = 0; i < 200 && rv.getAdapter().getItemCount() == 1; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, rv.getAdapter().getItemCount());
            // With no length the probe keeps -1, and the row shows it as "-1B".
            assertEquals("-1B", ((TextView) row(rv, 1).findViewById(R.id.content)).getText().toString());

            // the row's three fields share the hidden key "", so its link reads as the length, "3"
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
            row(rv, 0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Clicking a row opens playback in a bottom sheet dialog.
            assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void backInSniffWebGoesBackOnePage() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        a.binding.searchEdit.setText("http://127.0.0.1:1/a");
        row(a.binding.switchRv, 0).performClick();
        for (int i = 0; i < 100 && a.sniffWebFragment.mAgentWeb == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        WebView web = a.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        // Three history entries, with c current; one back press must land on b.
        for (String page : new String[]{"a", "b", "c"}) {
            shadowOf(web).pushEntryToHistory("http://127.0.0.1:1/" + page);
        }
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("http://127.0.0.1:1/b", web.getUrl());
        // Going back inside the web view is enough, so the activity is not finished.
        assertFalse(a.isFinishing());
    }

    /**
     * Builds the detail screen with one extra: a JSON list holding a single related app.
     */
    private AppDetailsActivity details() {
        HashMap<String, Object> related = new HashMap<>();
        related.put(KEY, "r");
        List<HashMap<String, Object>> list = new ArrayList<>(Arrays.asList(related));
        // one extra holds name, line, size, icon, page and list at once; the list must parse
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class)
                .putExtra(KEY, new Gson().toJson(list));
        return Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailsShowExtraAndRelatedAppKeepsSourcePosition() {
        AppDetailsActivity a = details();
        String extra = a.getIntent().getStringExtra(KEY);
        // Name and size both show the raw extra, because they read the same key.
        assertEquals(extra, a.binding.name.getText().toString());
        assertEquals(extra, a.binding.size.getText().toString());
        assertEquals(View.VISIBLE, a.binding.hot.getVisibility());
        row(a.binding.rv, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), next.getComponent().getClassName());
        // the position is forwarded last (a string extra reads as position 0)
        assertEquals(0, next.getIntExtra(KEY, -1));
    }

    @Test
    public void detailsWithoutListHideHotRows() {
        // Without any extra there is no related list, so the hot section stays hidden.
        AppDetailsActivity a = Robolectric.buildActivity(AppDetailsActivity.class).setup().get();
        assertEquals(View.GONE, a.binding.hot.getVisibility());
    }

    @Test
    public void downloadOfGatedSourceWithoutMarkerOpensTask() {
        HashMap<String, Object> source = new HashMap<>();
        source.put(KEY, KEY); // the source's flag equals the hidden literal it is compared with
        FirstActivity.lanzou.add(source);
        // Config holds a value that does not carry the marker, so the gated path opens
        // TaskActivity instead of the options dialog.
        FirstActivity.config.put(KEY, "marker-missing");
        AppDetailsActivity a = details();
        a.binding.download.performClick();
        assertEquals(TaskActivity.class.getName(), started(a));
    }

    /**
     * Opens the download options dialog; idling lets its show listener bind the buttons before
     * they are used.
     */
    private static AlertDialog options(AppDetailsActivity a) {
        a.binding.download.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the show listener binds the buttons
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailsDialogButtonsAskPermissionOpenPageAndStopAtHiddenClipboard() throws Exception {
        HashMap<String, Object> source = new HashMap<>();
        source.put(KEY, "ungated");
        FirstActivity.lanzou.add(source);
        FirstActivity.config.put(KEY, new HashMap<>()); // the dialog's title and message
        AppDetailsActivity a = details();

        // not granted: the permission dialog (MainScreenTest), whose animation (hidden name) Lottie rejects
        assertTrue(StartTest.causedBy(MainScreenTest.lottieFailure(
                () -> options(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick()), IllegalStateException.class));
        // granted: loading, then the page GET stops at its hidden header name and loading closes
        shadowOf(a.getApplication()).grantPermissions(KEY);
        options(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Loading shows at once and closes only after the looper runs the request's failure.
        assertTrue(CardStyler.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CardStyler.dialog.isShowing());

        options(a).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button opens a view intent whose data is the extra.
        assertEquals(a.getIntent().getStringExtra(KEY), shadowOf(a).getNextStartedActivity().getDataString());

        AlertDialog copy = options(a);
        // The neutral button throws, and the dialog is already closed by then.
        assertThrows(NullPointerException.class, () -> copy.getButton(DialogInterface.BUTTON_NEUTRAL).performClick());
        assertFalse(copy.isShowing());
    }

    @Test
    public void downloadPageLinkLoadsInHiddenWebAndItsDownloadOpensDownloads() throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued response serves the request the web view makes for the link.
        server.enqueue(new MockResponse().setBody("apk"));
        server.start();
        try {
            AppDetailsActivity a = details();
            String link = server.url("/a.apk").toString();
            // The link is wrapped between two decoded fragments so the callback extracts it and
            // loads it in the web view.
            new AppDetailsCallback(a).onSuccess(200, AppDetailsCallback.decode("0d12165753180417110d41181802") + link + AppDetailsCallback.decode("5c19"));
            assertEquals(link, shadowOf(a.binding.webview).getLastLoadedUrl());
            // The web view's download listener is handed the link with a length of 3; it queues an
            // Aria task and opens DownActivity.
            shadowOf(a.binding.webview).getDownloadListener().onDownloadStart(link, "", "", "", 3);
            assertEquals(DownActivity.class.getName(), started(a));
        } finally {
            // Aria's task list is static, so it is emptied even if an assertion fails.
            com.arialyy.aria.core.Aria.download(RuntimeEnvironment.getApplication()).removeAllTask(true);
            server.shutdown();
        }
    }
}
