package com.app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.yd.base.BaseFragment;
import com.app.yd.fragment.AppListClickHandler;
import com.app.yd.fragment.AppListFragment;
import com.app.yd.fragment.HlxAppFragment;
import com.app.yd.fragment.HlxSqAppFragment;
import com.app.yd.fragment.AppListLoadMoreCallback;
import com.app.yd.fragment.VxatAppFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /** Records how the refresh layout was told to finish (takes the place of the layout's ClassicsHeader). */
    static final class Header extends SimpleComponent implements RefreshHeader {
        Boolean success;

        Header(Context context) {
            super(context, null, 0);
        }

        @Override
        public int onFinish(@NonNull RefreshLayout layout, boolean success) {
            this.success = success;
            return 0;
        }
    }

    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static Header watch(SmartRefreshLayout srl) {
        Header header = new Header(srl.getContext());
        srl.setRefreshHeader(header);
        return header;
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    @Test
    public void lanzouTabLoadsFailsToErrorLayoutThenPostResultShowsRowsAndFolderRowOpensFolder() throws Exception {
        // One source; its fields sit under hidden ("") keys, so link and pinned rows read the same value.
        HashMap<String, Object> source = new HashMap<>();
        source.put("", new ArrayList<>());
        FirstActivity.lanzou = new ArrayList<>();
        FirstActivity.lanzou.add(source);
        LanzouActivity activity = Robolectric.buildActivity(LanzouActivity.class).setup().get();
        // Small steps: the tab's page is made on layout.
        for (int i = 0; i < 100 && page(activity) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(1, activity.binding.tabs.getTabCount());
        assertEquals("[]", String.valueOf(activity.binding.tabs.getTabAt(0).getText()));

        AppListFragment fragment = page(activity);
        // The page GET cannot be built (the link is no address): error layout, list hidden, refresh ends.
        settle(() -> fragment.binding.layout.getVisibility() == View.VISIBLE);
        settle(() -> fragment.binding.srl.getState() == RefreshState.None);
        assertEquals(View.VISIBLE, fragment.binding.layout.getVisibility());
        assertEquals(View.INVISIBLE, fragment.binding.rv.getVisibility());

        // The POST answer (list under a hidden key) fills the rows and shows the list again.
        new AppListClickHandler(fragment).onSuccess(200, "{\"\":[{\"\":\"x\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = fragment.binding.rv;
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(1, rv.getAdapter().getItemCount());

        // With the hidden markers every row counts as a folder row.
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanzouFolderActivity.class.getName(), next.getComponent().getClassName());

        // The retry button hides the error panel and refreshes again.
        settle(() -> fragment.binding.srl.getState() == RefreshState.None);
        fragment.binding.sx.performClick();
        assertEquals(View.GONE, fragment.binding.layout.getVisibility());
        assertEquals(RefreshState.PullDownToRefresh, fragment.binding.srl.getState());
    }

    @Test
    public void folderGetFailureEndsRefreshResultShowsRowsAndSheetShowsDescription() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            Intent intent = new Intent().putExtra("", server.url("/folder").toString());
            LanzouFolderActivity activity = Robolectric.buildActivity(LanzouFolderActivity.class, intent).setup().get();
            Header header = watch(activity.binding.srl);
            // The GET stops at its hidden header name; the mended onError ends the refresh.
            settle(() -> header.success != null);
            assertEquals(Boolean.FALSE, header.success);

            String key = LanzouFolderResultCallback.xorHexDecode("3e6e6273");
            String body = new Gson().toJson(Collections.singletonMap(key, Arrays.asList(new HashMap<>(), new HashMap<>())));
            new LanzouFolderResultCallback(activity).onSuccess(200, body);
            assertEquals(2, activity.binding.rv.getAdapter().getItemCount());

            activity.binding.content.setText("Folder notes");
            activity.binding.contentCard.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof BottomSheetDialog);
            assertEquals("Folder notes", ((TextView) sheet.findViewById(R.id.subTitle)).getText().toString());
            // Copy closes the sheet, then stops at the hidden clipboard service name (null service).
            assertThrows(NullPointerException.class, () -> sheet.findViewById(R.id.button2).performClick());
            assertFalse(sheet.isShowing());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void folderLoadMoreEndsOnFailureStepsPageBackAndAnnouncesAppendedRowsAsInserted() throws Exception {
        Intent intent = new Intent().putExtra("", "http://127.0.0.1:1/folder");
        LanzouFolderActivity activity = Robolectric.buildActivity(LanzouFolderActivity.class, intent).setup().get();
        SmartRefreshLayout srl = activity.binding.srl;
        Boolean[] ended = ends(srl);
        settle(() -> ended[0] != null && srl.getState() == RefreshState.None);
        // no page number yet (the first page failed): load-more ends at once
        srl.autoLoadMore();
        settle(() -> ended[1] != null && srl.getState() == RefreshState.None);
        assertEquals(Boolean.FALSE, ended[1]);
        // the next page's GET stops at its hidden header name: load-more ends, the page number steps back
        LanzouFolderActivity.setPage(activity, "1");
        ended[1] = null;
        srl.autoLoadMore();
        settle(() -> ended[1] != null && srl.getState() == RefreshState.None);
        assertEquals(Boolean.FALSE, ended[1]);
        assertEquals("1", LanzouFolderActivity.getPage(activity));

        String rows = new Gson().toJson(Collections.singletonMap(LanzouFolderCallback.decodeKey(), Arrays.asList(new HashMap<>(), new HashMap<>())));
        new LanzouFolderResultCallback(activity).onSuccess(200, rows.replace(LanzouFolderCallback.decodeKey(), LanzouFolderResultCallback.xorHexDecode("3e6e6273")));
        int[] inserted = inserted(activity.binding.rv.getAdapter());
        srl.setOnLoadMoreListener(l -> LanzouFolderActivity.setPage(activity, "2")); // the page's answer comes below
        srl.autoLoadMore();
        settle(() -> srl.getState() == RefreshState.Loading);
        new LanzouFolderCallback(activity).onSuccess(200, rows);
        assertEquals(4, activity.binding.rv.getAdapter().getItemCount());
        assertEquals("[2, 2]", Arrays.toString(inserted));
        // an answer that is no list ends load-more as failed
        settle(() -> srl.getState() == RefreshState.None);
        ended[1] = null;
        srl.autoLoadMore();
        settle(() -> srl.getState() == RefreshState.Loading);
        new LanzouFolderCallback(activity).onSuccess(200, "x");
        settle(() -> ended[1] != null);
        assertEquals(Boolean.FALSE, ended[1]);
        assertEquals("1", LanzouFolderActivity.getPage(activity));
    }

    @Test
    public void appSearchTabsEndRefreshWhenHiddenAddressFails() throws Exception {
        BaseFragment<?>[] tabs = {new VxatAppFragment("app"), new HlxAppFragment("app"), new HlxSqAppFragment("app")};
        for (BaseFragment<?> fragment : tabs) {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // lazyLoad() on the first resume starts srl.autoRefresh()
            SmartRefreshLayout srl = (SmartRefreshLayout) fragment.binding.getRoot();
            Header header = watch(srl);
            settle(() -> header.success != null);
            assertEquals(fragment.getClass().getSimpleName(), Boolean.FALSE, header.success);
            assertNull(((RecyclerView) srl.findViewById(R.id.rv)).getAdapter());
        }
    }

    /** How the refresh [0] and the load-more [1] of the layout ended. */
    static Boolean[] ends(SmartRefreshLayout srl) {
        Boolean[] ended = {null, null};
        srl.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                ended[0] = success;
            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {
                ended[1] = success;
            }
        });
        return ended;
    }

    @Test
    public void pinnedRowLeadsAndLoadMoreAppendsNextPage() throws Exception {
        AppListFragment fragment = new AppListFragment("", 0, new ArrayList<>(Collections.singletonList(new HashMap<>())));
        ToolsInformTaskTest.host(fragment);
        SmartRefreshLayout srl = fragment.binding.srl;
        Boolean[] ended = ends(srl);
        settle(() -> ended[0] != null && srl.getState() == RefreshState.None);
        new AppListClickHandler(fragment).onSuccess(200, "{\"\":[{}]}");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = fragment.binding.rv;
        assertEquals(2, rv.getAdapter().getItemCount()); // the pinned row, then the page's row

        // the page number the first page's GET cuts out; the next GET stops at "" (no address, hidden header)
        AppListFragment.setPage(fragment, "1");
        srl.autoLoadMore();
        settle(() -> ended[1] != null);
        assertEquals(Boolean.FALSE, ended[1]);
        assertEquals("1", AppListFragment.getPage(fragment)); // the failed page is asked for again
        int[] range = inserted(rv.getAdapter());
        new AppListLoadMoreCallback(fragment).onSuccess(200, "{\"\":[{},{}]}");
        assertEquals(4, rv.getAdapter().getItemCount());
        assertArrayEquals(new int[]{2, 2}, range);
        // a failed answer to the next page steps its number back
        AppListFragment.setPage(fragment, "2");
        new AppListLoadMoreCallback(fragment).onError(new java.io.IOException());
        assertEquals("1", AppListFragment.getPage(fragment));
    }

    @Test
    public void appSearchTabsListFetchedItems() throws Exception {
        MockWebServer server = new MockWebServer();
        // hidden prefixes are "": the tabs GET the keyword (Vxat + page), in this order; every field
        // (HlxSq's timestamp too) sits under the hidden key
        String json = "{\"\":[{\"\":\"1\"},{\"\":\"1\"}]}";
        server.enqueue(new MockResponse().setBody("ab"));
        server.enqueue(new MockResponse().setBody(json));
        server.enqueue(new MockResponse().setBody(json));
        server.start();
        try {
            String keyword = server.url("/q").toString();
            for (BaseFragment<?> fragment : new BaseFragment<?>[]{new VxatAppFragment(keyword), new HlxAppFragment(keyword), new HlxSqAppFragment(keyword)}) {
                ToolsInformTaskTest.host(fragment);
                RecyclerView rv = fragment.binding.getRoot().findViewById(R.id.rv);
                settle(() -> rv.getAdapter() != null);
                // Vxat's hidden markers cut the page into one row per character
                assertEquals(fragment.getClass().getSimpleName(), 2, rv.getAdapter().getItemCount());
            }
        } finally {
            server.shutdown();
        }
    }

    /** The start and count of the last row range the adapter announces as inserted ({-1, -1} until then). */
    static int[] inserted(RecyclerView.Adapter<?> adapter) {
        int[] range = {-1, -1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                range[0] = start;
                range[1] = count;
            }
        });
        return range;
    }

    @Test
    public void vxatLoadMoreAnnouncesAppendedRowsAsInserted() throws Exception {
        MockWebServer server = new MockWebServer();
        // the GET is the keyword, then the page; hidden markers cut a page into one row per character
        server.enqueue(new MockResponse().setBody("ab"));
        server.enqueue(new MockResponse().setBody("cde"));
        server.start();
        try {
            VxatAppFragment fragment = new VxatAppFragment(server.url("/q").toString());
            ToolsInformTaskTest.host(fragment);
            SmartRefreshLayout srl = (SmartRefreshLayout) fragment.binding.getRoot();
            RecyclerView rv = srl.findViewById(R.id.rv);
            settle(() -> rv.getAdapter() != null && srl.getState() == RefreshState.None);
            int[] range = inserted(rv.getAdapter());
            srl.autoLoadMore();
            settle(() -> range[1] != -1);
            assertArrayEquals(new int[]{2, 3}, range);
            assertEquals(5, rv.getAdapter().getItemCount());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void hlxSqRefreshWithoutListEndsFalse() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            HlxSqAppFragment fragment = new HlxSqAppFragment(server.url("/q").toString());
            ToolsInformTaskTest.host(fragment);
            SmartRefreshLayout srl = (SmartRefreshLayout) fragment.binding.getRoot();
            Boolean[] ended = ends(srl);
            // no list under the hidden key: no adapter over a null list, whose first layout would throw
            settle(() -> ended[0] != null);
            assertEquals(Boolean.FALSE, ended[0]);
            assertNull(((RecyclerView) srl.findViewById(R.id.rv)).getAdapter());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void lanzouScreenWithoutSourcesOpensWithNoTabs() {
        FirstActivity.lanzou = new ArrayList<>();
        LanzouActivity activity = Robolectric.buildActivity(LanzouActivity.class).setup().get();
        assertEquals(0, activity.binding.tabs.getTabCount());
    }

    /** The page the pager shows: its fragment is resumed and its view sits in the pager. */
    static Fragment shownPage(FragmentActivity activity, ViewPager2 pager) {
        long id = pager.getAdapter().getItemId(pager.getCurrentItem());
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + id);
        assertTrue(page != null && page.isResumed() && page.getView().getParent() != null);
        return page;
    }

    @Test
    public void lanzouTabsShowTheirPagesAgainAfterRecreate() {
        HashMap<String, Object> source = new HashMap<>();
        source.put("", new ArrayList<>());
        FirstActivity.lanzou = new ArrayList<>(Arrays.asList(source, source));
        ActivityController<LanzouActivity> controller = Robolectric.buildActivity(LanzouActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shownPage(controller.get(), controller.get().binding.viewpager);
        // saves and restores the state as a rotation does; the pager keeps restored pages for a grace period of 10 s
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(2, controller.get().binding.tabs.getTabCount());
        assertTrue(shownPage(controller.get(), controller.get().binding.viewpager) instanceof AppListFragment);
    }

    private static AppListFragment page(LanzouActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppListFragment) {
                return (AppListFragment) f;
            }
        }
        return null;
    }
}
