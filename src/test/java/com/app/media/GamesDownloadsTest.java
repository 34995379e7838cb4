/*
 * Drives the games screens, game search, in-app game page and download list under Robolectric.
 * Several tests feed page text straight into the parsing paths (ParseTask.run and
 * GameSearchActivity.parseResultsInBackground) and check the adapter that results. Requests to
 * hidden addresses are expected to fail and end the refresh or load-more. task builds unsaved
 * DownloadEntity rows, forgetFileProviderRoots clears FileProvider's static root cache before
 * tests that open files, and findWebView searches a view tree for a WebView. Some tests snapshot
 * live threads and join new ones named "pool-" to check that background work has ended.
 */
package com.app.media;

import static com.app.media.ToolsInformTaskTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import com.app.yd.adapter.DownAdapter;
import com.app.yd.fragment.GameFragment;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import callback.ParseTask;
import util.CardStyler;

@RunWith(RobolectricTestRunner.class)
public class GamesDownloadsTest {

    /**
     * Builds an entity with a localhost URL, a path in external storage and the given Aria state;
     * it is stored only if the caller calls save.
     */
    static DownloadEntity task(String name, int state) {
        DownloadEntity entity = new DownloadEntity();
        entity.setUrl("http://127.0.0.1/" + name);
        entity.setFileName(name);
        entity.setFilePath(new File(Environment.getExternalStorageDirectory(), name).getPath());
        entity.setState(state);
        return entity;
    }

    @Test
    public void gameTabsAndSearchMenu() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Six tabs; options item 0 opens the search screen.
        assertEquals(6, activity.binding.tab.getTabCount());
        shadowOf(activity).clickMenuItem(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gameTabRefreshFailsOnHiddenUrlAndEnds() throws Exception {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        // Key and value both come from GameActivity.stringDecrypt("", 39), so the refresh goes to
        // an address that fails, as the test name says.
        args.putString(GameActivity.stringDecrypt("", 39), GameActivity.stringDecrypt("", 39));
        fragment.setArguments(args);
        ToolsInformTaskTest.host(fragment);
        // Records every state the refresh layout passes through, so a short Refreshing phase is
        // not missed.
        List<RefreshState> states = new ArrayList<>();
        fragment.binding.srl.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                states.add(newState);
            }
        });
        // Up to 100 rounds of settle plus 20 ms, stopping once RefreshFinish is recorded; the 2 s
        // idle after lets the layout return to None.
        for (int i = 0; i < 100 && !states.contains(RefreshState.RefreshFinish); i++) {
            settle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(states.contains(RefreshState.Refreshing));
        assertTrue(states.contains(RefreshState.RefreshFinish));
        assertEquals(RefreshState.None, fragment.binding.srl.getState());
        // A failed refresh sets no adapter.
        assertNull(fragment.binding.rv.getAdapter());
    }

    @Test
    public void gameTabPageParseOpensGameAndLoadMoreEndsOnHiddenUrl() throws Exception {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putString(GameActivity.stringDecrypt("", 39), "");
        fragment.setArguments(args);
        AaaActivity host = ToolsInformTaskTest.host(fragment);
        // As used here, index 0 holds how the refresh ended and index 1 how load-more ended, null
        // until each ends.
        Boolean[] ended = AppListsTest.ends(fragment.binding.srl);
        // the refresh GET fails on the hidden URL; its page, had it come, goes to ParseTask (GameFragment:67)
        AppListsTest.settle(() -> ended[0] != null && fragment.binding.srl.getState() == RefreshState.None);
        // Run on the test thread with the page text "ab"; settle then applies the work it posted
        // to the main looper.
        new ParseTask(fragment, "ab", fragment.binding).run();
        settle();
        // the hidden markers cut the page into one game per character
        assertEquals(2, fragment.binding.rv.getAdapter().getItemCount());
        // Tapping the first game opens GameBrowserActivity.
        fragment.binding.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(GameBrowserActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        fragment.binding.srl.autoLoadMore(); // "".replace("", page) is just the page number: no address
        AppListsTest.settle(() -> ended[1] != null);
        // Load-more ends unsuccessfully and keeps the two rows.
        assertEquals(Boolean.FALSE, ended[1]);
        assertEquals(2, fragment.binding.rv.getAdapter().getItemCount());
        assertEquals(1, (int) org.robolectric.util.ReflectionHelpers.getField(fragment, "page")); // the failed page is asked for again

        // a second refresh on the hidden URL fails: the thread it ran on ends
        AppListsTest.settle(() -> fragment.binding.srl.getState() == RefreshState.None);
        // Snapshot of live threads, so only threads started by this refresh are checked.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Reset so the wait below sees this refresh end, not the first one.
        ended[0] = null;
        fragment.binding.srl.autoRefresh();
        AppListsTest.settle(() -> ended[0] != null && fragment.binding.srl.getState() == RefreshState.None);
        // Each new pool- thread gets up to 2 s to finish; one still alive fails the test.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("pool-")) {
                t.join(2000);
                assertFalse(t.getName(), t.isAlive());
            }
        }
    }

    @Test
    public void gameSearchEmptyKeywordShowsErrorUntilTyping() {
        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        // An empty keyword sets the field error; typing then clears it.
        activity.binding.fab.performClick();
        assertTrue(activity.binding.textInputLayout1.isErrorEnabled());
        activity.binding.textInputEditText1.setText("k");
        assertFalse(activity.binding.textInputLayout1.isErrorEnabled());
    }

    @Test
    public void gameSearchResultGridOpensGamePage() throws Exception {
        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        activity.binding.textInputEditText1.setText("k");
        activity.binding.fab.performClick();
        // Searching with a keyword shows the shared loading dialog.
        assertTrue(CardStyler.dialog.isShowing());
        // the page HTML, as the hidden WebView hands it over (DispatchTask kind 1 does the same)
        GameSearchActivity.parseResultsInBackground(activity, "ab");
        // Parsing runs on another thread; up to 50 rounds of 20 ms, settling the main looper each
        // round so the posted result is applied.
        for (int i = 0; i < 50 && activity.binding.rv.getAdapter() == null; i++) {
            Thread.sleep(20);
            settle();
        }
        settle();
        assertEquals(2, activity.binding.rv.getAdapter().getItemCount());
        // Setting the results closes the loading dialog.
        assertFalse(CardStyler.dialog.isShowing());
        activity.binding.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameBrowserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gameSearchSecondResultLeavesShownListAsItIsUntilItsGridIsSet() throws Exception {
        GameSearchActivity activity = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        // Shows loading first, as a search would.
        CardStyler.showLoading(activity);
        GameSearchActivity.parseResultsInBackground(activity, "ab");
        for (int i = 0; i < 50 && activity.binding.rv.getAdapter() == null; i++) {
            Thread.sleep(20);
            settle();
        }
        // Kept to check that the shown list does not change before the next result is set.
        androidx.recyclerview.widget.RecyclerView.Adapter<?> shown = activity.binding.rv.getAdapter();
        assertEquals(2, shown.getItemCount());

        // the next page parses on its own thread while the main looper waits
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        // "abcd" gives four rows. The loop joins the new pool- threads so parsing has finished,
        // but the main looper is not run, so its result is still pending.
        GameSearchActivity.parseResultsInBackground(activity, "abcd");
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("pool-")) {
                t.join(2000);
            }
        }
        // Still 2: the new rows wait in a task posted to the main looper.
        assertEquals(2, shown.getItemCount());
        settle();
        // After settling, the list shows the four rows.
        assertEquals(4, activity.binding.rv.getAdapter().getItemCount());
    }

    @Test
    public void gamePageLoadsUrlExtraAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameBrowserActivity.class)
                .putExtra(GameBrowserActivity.stringDecrypt("", 37), "http://127.0.0.1/game");
        GameBrowserActivity activity = Robolectric.buildActivity(GameBrowserActivity.class, intent).setup().get();
        // The WebView sits inside binding.web, so findWebView digs it out; it must have loaded the
        // URL from the extra.
        assertEquals("http://127.0.0.1/game", shadowOf(findWebView(activity.binding.web)).getLastLoadedUrl());
        // With no history, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gamePageBackGoesOnePageBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameBrowserActivity.class)
                .putExtra(GameBrowserActivity.stringDecrypt("", 37), "http://127.0.0.1/game");
        GameBrowserActivity activity = Robolectric.buildActivity(GameBrowserActivity.class, intent).setup().get();
        WebView web = findWebView(activity.binding.web);
        // Three history entries; one back lands on the second and the activity stays.
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/game");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/two");
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/three");
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("http://127.0.0.1/two", web.getOriginalUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void downloadsListAriaTasksAndClearPanelEmptiesIt() {
        // Aria is initialised before save writes the entity to its store.
        Aria.init(RuntimeEnvironment.getApplication());
        task("a.mp4", 2).save();
        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();
        settle();
        assertEquals(1, activity.binding.rv.getAdapter().getItemCount());

        // The icon card opens the panel; tapping its first option empties the list and hides the
        // panel again.
        activity.binding.iconCard.performClick();
        assertEquals(View.VISIBLE, activity.binding.switchLayout.getVisibility());
        settle();
        activity.binding.switchRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, activity.binding.rv.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.binding.switchLayout.getVisibility());
    }

    /** FileProvider keeps its roots in a static cache; each test has its own storage folders. */
    static void forgetFileProviderRoots() throws ReflectiveOperationException {
        // Reflection on FileProvider's private static sCache map, cleared so roots are built again
        // from this test's paths.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void downloadRowFollowsStateAndCompleteRowOpensFile() throws Exception {
        forgetFileProviderRoots();
        // Registers mp4 so the open intent gets video/mp4 as its type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        DownActivity activity = Robolectric.buildActivity(DownActivity.class).setup().get();
        ArrayList<AbsEntity> rows = new ArrayList<>();
        rows.add(task("done.mp4", 1));
        rows.add(task("running.mp4", 4));
        // A fresh adapter replaces whatever the activity loaded, so the order is known: row 0
        // complete, row 1 running.
        activity.binding.rv.setAdapter(new DownAdapter(rows));
        settle();
        View done = activity.binding.rv.findViewHolderForAdapterPosition(0).itemView;
        View running = activity.binding.rv.findViewHolderForAdapterPosition(1).itemView;
        // A complete row hides the progress bar; a running row shows it.
        assertEquals(View.INVISIBLE, done.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.progressBar).getVisibility());
        // Binding a complete row hands its file to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(((DownloadEntity) rows.get(0)).getFilePath()));

        done.findViewById(R.id.button).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // A content URI under the app's authority, with the type from the mapping above.
        assertEquals("com.app.media", open.getData().getAuthority());
        assertEquals("video/mp4", open.getType());
    }

    /**
     * Children are searched before the view itself and the first WebView found is returned; null
     * when there is none.
     */
    static WebView findWebView(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }
}
