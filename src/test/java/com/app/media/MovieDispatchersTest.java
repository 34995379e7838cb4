/*
 * Robolectric tests that click through the movie, atlas, buyer, player, download and browser
 * screens, and check where each click dispatcher or listener leads. A MockWebServer started before
 * and shut down after each test serves the addresses that screens load. Static FirstActivity lists
 * and Aria's task list are emptied after use so that later tests start from empty. Started screens
 * are read from the shadow's queue of started intents and checked by class. List clicks go through
 * clickRow, which inserts a row and lays the list out so that a view holder exists to click.
 */
package com.app.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.movie.activity.ActionClickListener;
import com.app.movie.activity.MovieActivity;
import com.app.movie.activity.MovieDetailsActivity;
import com.app.movie.activity.MovieSearchActivity;
import com.app.movie.activity.PlayerActivity;
import com.app.movie.adapter.MovieHotAdapter;
import com.app.movie.fragment.MovieFragment;
import com.app.yd.fragment.FourFragment;
import com.app.yd.fragment.ThreeFragment;
import com.arialyy.aria.core.Aria;

import java.io.Serializable;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import util.CardStyler;

@RunWith(RobolectricTestRunner.class)
public class MovieDispatchersTest {
    /**
     * A fresh server for each test instance; its url() values are only valid between setUp and
     * tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Tests add to these static lists, so they are emptied here for later tests.
        FirstActivity.fourItem.clear();
        FirstActivity.movies_api.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to about 5 s (200 rounds of 25 ms), idling the main looper each round, then
        // fails if the condition still does not hold.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static HashMap<String, Object> row(String key, String value) {
        HashMap<String, Object> row = new HashMap<>();
        row.put(key, value);
        return row;
    }

    private static void clickRow(RecyclerView rv, HashMap<String, Object> row) {
        ((MovieHotAdapter) rv.getAdapter()).data.add(row);
        rv.getAdapter().notifyDataSetChanged();
        // Measuring and laying out at 1080 by 1920 creates the view holder for position 0; without
        // a layout findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Takes the next started intent off the queue and checks its target class, failing with a
        // null pointer if nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static <T extends Activity> T start(Class<T> screen, String key, Serializable value) {
        // The single extra is added through the Serializable overload, so maps and strings both
        // pass through it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private PlayerActivity player() { // its url extra has a hidden key ("")
        // Starts the player on a server video address passed under the key that stringDecrypt
        // returns.
        return start(PlayerActivity.class, VideoParseBrowserCallback.stringDecrypt(""), server.url("/v.mp4").toString());
    }

    /** Created and resumed, never laid out (ThreeFragment's tools page would stop at its hidden colours). */
    private static AppCompatActivity host(Fragment fragment) {
        // Hosted in a plain AppCompatActivity that is never made visible, so the fragment's view
        // is created but never laid out.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).create().start().resume().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private static View navigation(View toolbar) {
        // Reads Toolbar's private navigation-button field, which holds the up button once a
        // navigation icon is set.
        return ReflectionHelpers.getField(toolbar, "mNavButtonView");
    }

    /** Clicks a row of the drawer just shown (the last overlay on the window): its label takes the accent colour. */
    private static void assertPicks(Activity activity, int row, int label) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The drawer is taken to be the decor view's last child, which is where the popup just
        // opened was added.
        View drawer = decor.getChildAt(decor.getChildCount() - 1);
        drawer.findViewById(row).performClick();
        // The picked row's label must now use colorPrimaryV2.
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimaryV2), ((TextView) drawer.findViewById(label)).getCurrentTextColor());
    }

    @Test
    public void movieHomeLoadsAndHotRowAndCardOpenSearchWithTitle() {
        MovieActivity home = start(MovieActivity.class);
        shadowOf(getMainLooper()).idle();
        // TaskRunner(0) ran loadData on start: its source is hidden (""), the hot list stays empty.
        assertEquals(0, home.binding.rv.getAdapter().getItemCount());
        // The list is empty until a row is inserted; clicking it opens search with the row title
        // as the name extra.
        clickRow(home.binding.rv, row("title", "Hot"));
        assertEquals("Hot", next(home, MovieSearchActivity.class).getStringExtra("name"));

        // The card list is the MovieFragment placed in the home screen's container, and it behaves
        // the same way as the hot list.
        MovieFragment cards = (MovieFragment) home.getSupportFragmentManager().findFragmentById(home.binding.container.getId());
        clickRow(cards.binding.rv, row("title", "Card"));
        assertEquals("Card", next(home, MovieSearchActivity.class).getStringExtra("name"));
    }

    @Test
    public void movieSearchClickListsResultsAndResultOpensDetails() throws Exception {
        // The server's only response is a one-item JSON array, so the result list should hold
        // exactly one row.
        server.enqueue(new MockResponse().setBody("[{\"title\":\"Film\"}]"));
        MovieSearchActivity search = start(MovieSearchActivity.class);
        // The search source is hidden (""): the typed text is the whole address.
        search.binding.edittext.setText(server.url("/s?q=Film").toString());
        search.binding.search.performClick();
        waitFor(() -> search.binding.rv.getAdapter().getItemCount() == 1);
        // The request path confirms that the typed address was used as it was typed.
        assertEquals("/s?q=Film", server.takeRequest().getPath());
        // The static CardStyler.dialog must be closed once the results arrive.
        assertFalse(CardStyler.dialog.isShowing());

        search.binding.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = next(search, MovieDetailsActivity.class);
        // The clicked result row is passed whole to the details screen in its map extra.
        assertEquals("Film", ((HashMap<?, ?>) details.getSerializableExtra("map")).get("title"));
    }

    @Test
    public void movieDetailsClicksReachTheirHandlersAndRowPlays() {
        MovieDetailsActivity details = start(MovieDetailsActivity.class, "map", row("title", "Film"));
        // Callers show only the handlers' names: the clicks reach them without a cast error, nothing opens.
        assertTrue(details.binding.detail.performClick());
        assertTrue(details.binding.favorite.performClick());
        // Neither click may start any screen.
        assertNull(shadowOf(details).getNextStartedActivity());

        HashMap<String, Object> episode = row("title", "Episode 1");
        // The url key is set second; the hidden key shared with the title is described below.
        episode.put("url", server.url("/v.mp4").toString());
        clickRow(details.binding.rv, episode);
        // url and title share one hidden key (""): the title, put last, is what the player gets.
        assertEquals("Episode 1", next(details, PlayerActivity.class).getStringExtra(VideoParseBrowserCallback.stringDecrypt("")));
    }

    @Test
    public void atlasDownloadAllQueuesEveryRowAndOpensDownloads() throws Exception {
        // Aria is set up before the atlas screen starts, since the click below queues an Aria
        // download.
        Aria.init(RuntimeEnvironment.getApplication());
        AtlasActivity atlas = start(AtlasActivity.class);
        atlas.binding.rv.setVisibility(View.GONE); // rows bind hidden keys: keep them out of layout
        String link = server.url("/a.jpg").toString();
        // One image row whose link points at the server.
        AtlasActivity.getImages(atlas).add(row(AtlasActivity.decryptString2(""), link));
        // AtlasActivity:124 wires this after a POST the screen's hidden fields never get to.
        atlas.binding.button.setOnClickListener(new ActionClickListener(1, atlas));
        atlas.binding.button.performClick();
        // Clicking download-all queues the link with Aria and then opens the downloads screen.
        assertNotNull(Aria.download(atlas).getFirstDownloadEntity(link));
        next(atlas, DownActivity.class);
        // Aria's task list outlives the test: empty it for the download screen's own tests.
        Aria.download(atlas).removeAllTask(true);
        // Removal may finish off the main thread, so the test waits until the task list is empty.
        waitFor(() -> Aria.download(atlas).getTotalTaskList().isEmpty());
    }

    @Test
    public void clickDispatcherBuyerBackAndPlayerScaleDrawer() {
        BuyerWelfareActivity buyer = start(BuyerWelfareActivity.class);
        navigation(buyer.binding.toolbar).performClick(); // ClickDispatcher(1)
        // The toolbar's up button finishes the screen.
        assertTrue(buyer.isFinishing());

        PlayerActivity player = player();
        // The back view opens the scale drawer; each assertPicks below clicks one of its rows.
        player.findViewById(R.id.go_back).performClick(); // ClickDispatcher(0)
        assertPicks(player, R.id.fl2, R.id.tv2); // scale drawer, DrawerPopupSwitchListener(0): 16:9
        assertPicks(player, R.id.fl4, R.id.tv4); // DrawerPopupSearchListener(0): match parent

        // VideoParseActivity's drawers, which wire kind 1 of those listeners, stop at a hidden colour first.
        FirstActivity.movies_api.clear();
        // One movies_api row, so that VideoParseActivity can start at all.
        FirstActivity.movies_api.add(row("", ""));
        VideoParseActivity parse = start(VideoParseActivity.class);
        // Both drawer buttons fail with a string index error before any drawer opens.
        assertThrows(StringIndexOutOfBoundsException.class, () -> parse.findViewById(R.id.go_back).performClick());
        assertThrows(StringIndexOutOfBoundsException.class, () -> parse.findViewById(R.id.scale).performClick());
    }

    @Test
    public void viewClickListenerAtlasBuyerThreeAndPlayerSpeedDrawer() {
        AtlasActivity atlas = start(AtlasActivity.class);
        navigation(atlas.binding.toolbar).performClick(); // ViewClickListener(1)
        assertTrue(atlas.isFinishing());

        BuyerWelfareActivity buyer = start(BuyerWelfareActivity.class);
        shadowOf(getMainLooper()).idle();
        // Records the current dialog so that the click below can be shown to replace it.
        Object first = CardStyler.dialog;
        buyer.binding.button1.performClick(); // ViewClickListener(2): a new image load, whose hidden address fails
        assertNotSame(first, CardStyler.dialog);
        shadowOf(getMainLooper()).idle();
        // The new dialog is closed after the failed load's work runs on the main looper.
        assertFalse(CardStyler.dialog.isShowing());

        ThreeFragment three = new ThreeFragment();
        AppCompatActivity host = host(three);
        // The icon card takes the default branch of the listener and opens SearchActivity.
        three.binding.iconCard.performClick(); // default
        next(host, SearchActivity.class);

        PlayerActivity player = player();
        // The scale view opens the speed drawer; the two picks move the speed to 1.5x and back to
        // 1.0x.
        player.findViewById(R.id.scale).performClick(); // ViewClickListener(0)
        assertPicks(player, R.id.fl5, R.id.tv5); // speed drawer, DrawerPopupClickListener(0): 1.5x
        assertPicks(player, R.id.fl2, R.id.tv2); // ParsePopupClickListener(0): back to 1.0x
    }

    @Test
    public void viewClickDispatcherBackAndTipThenFourthPageItemThree() {
        // Aria must be set up before DownActivity starts.
        Aria.init(RuntimeEnvironment.getApplication());
        DownActivity down = start(DownActivity.class);
        // The back view finishes the downloads screen.
        down.binding.back.performClick(); // ViewClickDispatcher(2)
        assertTrue(down.isFinishing());

        // The browser gets its page address under the empty-string extra key.
        VideoParseBrowserActivity browser = start(VideoParseBrowserActivity.class, "", server.url("/page").toString());
        browser.binding.tipHide.performClick(); // ViewClickDispatcher(4)
        // Clicking tipHide collapses the tip layout to GONE.
        assertEquals(View.GONE, browser.binding.tipLayout.getVisibility());

        // MovieMenuClickListener(5): item three of the fourth-page config; its hidden type "" opens the browser.
        for (int i = 0; i < 3; i++) {
            FirstActivity.fourItem.add(row("", ""));
        }
        FourFragment four = new FourFragment();
        AppCompatActivity host = host(four);
        four.binding.itemThree.performClick();
        // The third entry's type opens BrowserActivity.
        next(host, BrowserActivity.class);
    }
}
