/*
 * Robolectric tests of the main tabbed screen and of the tab fragments hosted alone in an
 * AaaActivity. FirstActivity's static config map and lists feed the screens. They are emptied
 * before each test, and each test then fills in only what its case needs before starting the
 * screen. Most tests start MainActivity through startWithStorage, which also saves its controller
 * in a static field. That is why controller.visible() may only be called after it. Background
 * loads are awaited by idling the main looper in short sleep-and-idle loops, and started screens
 * are read one at a time from the shadow's queue of started intents.
 */
package com.app.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.yd.adapter.ViewPager2Adapter;
import com.app.yd.fragment.AppListFragment;
import com.app.yd.fragment.FourFragment;
import com.app.yd.fragment.OneFragment;
import com.app.yd.fragment.ThreeFragment;
import com.app.yd.fragment.TwoFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void emptyConfig() {
        // These FirstActivity members are static, so entries added by one test would otherwise
        // still be there in the next one.
        FirstActivity.config = new HashMap<>();
        FirstActivity.banner.clear();
        FirstActivity.homeTools.clear();
        FirstActivity.lanzou.clear();
        FirstActivity.inform.clear();
        FirstActivity.fourItem.clear();
    }

    /**
     * The storage permission's name is hidden (""), so granting "" grants it. The activity is created,
     * started and resumed but not laid out: laying out the tools page stops at its hidden colours
     * (see {@link #layoutStopsAtTheToolsGridColours}).
     */
    private static ActivityController<MainActivity> controller;

    /**
     * Must run before any use of the static controller field, which it replaces on every call.
     */
    private static MainActivity startWithStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // Runs main-looper tasks due within the next second of the shadow clock, such as delayed
        // dialogs posted while starting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    @Test
    public void layoutStopsAtTheToolsGridColours() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(getMainLooper()).idle();
            // An AssertionError is not caught by the IllegalArgumentException handler below, so
            // reaching this line fails the test.
            throw new AssertionError("the tools grid bound its hidden colours");
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown color", e.getMessage());
        }
    }

    /**
     * Returns the first fragment of the given class among those attached to the activity's
     * fragment manager, and fails the test when there is none.
     */
    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not attached");
    }

    private static String started(MainActivity activity) {
        // Each call takes the next started intent off the shadow's queue, so successive calls
        // check successive starts in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void navigationSwitchesPages() {
        // Selecting each bottom-navigation item moves the pager: nav_four to page 3, nav_three to
        // 2, nav_two to 1 and home to 0.
        MainActivity activity = startWithStorage();
        activity.binding.navigation.setSelectedItemId(R.id.nav_four);
        assertEquals(3, activity.binding.viewpager.getCurrentItem());
        activity.binding.navigation.setSelectedItemId(R.id.nav_three);
        assertEquals(2, activity.binding.viewpager.getCurrentItem());
        activity.binding.navigation.setSelectedItemId(R.id.nav_two);
        assertEquals(1, activity.binding.viewpager.getCurrentItem());
        activity.binding.navigation.setSelectedItemId(R.id.home);
        assertEquals(0, activity.binding.viewpager.getCurrentItem());
    }

    @Test
    public void grantedStorageMakesTheAppFolder() {
        MainActivity activity = startWithStorage();
        // The expected folder path is this root string followed directly by the app_name string.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertTrue(new File(root + activity.getString(R.string.app_name)).isDirectory());
        // With permission granted, no shown dialog may contain the Lottie view used by the
        // permission dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.lottie));
        }
    }

    @Test
    public void missingStoragePermissionShowsPermissionDialog() throws Exception {
        // No permission is granted in this test, so starting the screen opens the permission
        // dialog.
        Throwable lottie = lottieFailure(() -> Robolectric.buildActivity(MainActivity.class).create().start().resume());
        // The first dialog shown is taken to be the permission request.
        Dialog ask = ShadowDialog.getShownDialogs().get(0);
        assertTrue(ask.isShowing());
        assertNotNull(ask.findViewById(R.id.lottie));
        // The Lottie failure returned above must pass the StartTest.causedBy check for
        // IllegalStateException.
        assertTrue(StartTest.causedBy(lottie, IllegalStateException.class));
    }

    /**
     * Runs what opens MainActivity.showPermissionDialog's dialog and returns Lottie's failure on the hidden ("") animation
     * name: thrown at once when the background load has already failed, else later on the main looper.
     */
    static Throwable lottieFailure(Runnable open) throws InterruptedException {
        try {
            // Failures that surface while opening the screen are returned at once.
            open.run();
        } catch (RuntimeException e) {
            return e;
        }
        // Otherwise polls for up to about 2 s (100 rounds of 20 ms), returning the first
        // RuntimeException from main-looper work. The result is null if that work never fails.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            try {
                shadowOf(getMainLooper()).idle();
            } catch (RuntimeException e) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void noticeSheetShowsConfigTextsAndCopies() {
        // A single config entry with the text Notice is enough for the notice sheet to appear
        // first.
        FirstActivity.config.put("", "Notice");
        MainActivity activity = startWithStorage();
        Dialog notice = ShadowDialog.getShownDialogs().get(0);
        assertTrue(notice instanceof BottomSheetDialog);
        assertEquals("Notice", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        View button3 = notice.findViewById(R.id.button3);
        // button3 is visible only because the notice text is not empty; the next test shows it
        // hidden for an empty text.
        assertEquals(View.VISIBLE, button3.getVisibility());

        // Clicking button3 copies the notice text as the first item of the primary clip.
        button3.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("Notice", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyConfigTextsHideTheButtons() {
        FirstActivity.config.put("", "");
        startWithStorage();
        // the notice sheet needs a text; the update sheet shows (config version "" != versionName)
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Exactly one dialog is expected, the update sheet, since an empty notice text shows no
        // notice sheet.
        assertEquals(1, shown.size());
        Dialog update = shown.get(0);
        assertEquals(View.GONE, update.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.button2).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.button3).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.imageCard).getVisibility());
        // The update sheet cannot be dismissed by back or by touching outside it.
        assertFalse(shadowOf(update).isCancelable());
    }

    @Test
    public void backAsksToPressAgainThenFinishes() {
        MainActivity activity = startWithStorage();
        // Advances the main-looper clock 3 s past start, so tasks posted during start have run
        // before the first back press.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        int toasts = ShadowToast.shownToastCount();
        activity.onBackPressed();
        // The first back press only adds one toast and leaves the screen open; the second press
        // finishes it.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabCardsOpenTheirScreens() throws InterruptedException {
        // Two lanzou sources, so the apps tab should end up with exactly two tabs.
        FirstActivity.lanzou.add(new HashMap<>());
        FirstActivity.lanzou.add(new HashMap<>());
        MainActivity activity = startWithStorage();
        // pages 0 and 1 only, so that the tools page (2) is not bound
        activity.binding.viewpager.setOffscreenPageLimit(1);
        // Uses the controller saved by startWithStorage above; calling it before that call would
        // act on another test's Activity.
        controller.visible();
        // the apps tab builds one tab per lanzou source on a background thread
        for (int i = 0; i < 100 && page(activity, TwoFragment.class).binding.tabs.getTabCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, page(activity, TwoFragment.class).binding.tabs.getTabCount());
        // Each card click is checked against exactly one start, taken from the queue by started().
        page(activity, OneFragment.class).binding.searchCard.performClick();
        assertEquals(SearchAppActivity.class.getName(), started(activity));
        page(activity, TwoFragment.class).binding.iconCard.performClick();
        assertEquals(DownActivity.class.getName(), started(activity));
        page(activity, TwoFragment.class).binding.searchCard.performClick();
        assertEquals(SearchAppActivity.class.getName(), started(activity));
    }

    /** The apps tab added to a host; its tabs are built on a background thread. */
    private static TwoFragment appsTab(AaaActivity host, boolean add) throws InterruptedException {
        if (add) {
            // With add false, the fragment tagged apps must already be in the host, for example
            // after a reattach or a recreate.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TwoFragment(), "apps").commitNow();
        }
        TwoFragment two = (TwoFragment) host.getSupportFragmentManager().findFragmentByTag("apps");
        // Waits up to about 2 s for the pager adapter. The fragment is returned even if that time
        // runs out, and the caller's assertions then catch it.
        for (int i = 0; i < 100 && two.binding.viewpager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return two;
    }

    @Test
    public void appsTabKeepsOneTabPerSourceWhenItsViewIsMadeAgain() throws InterruptedException {
        FirstActivity.lanzou.add(new HashMap<>());
        FirstActivity.lanzou.add(new HashMap<>());
        AaaActivity host = Robolectric.buildActivity(AaaActivity.class).setup().get();
        TwoFragment two = appsTab(host, true);
        assertEquals(2, two.binding.tabs.getTabCount());
        // Detaching and attaching again destroys and rebuilds the fragment's view. The counts
        // below check that the rebuilt view again has two tabs and two pages, not four.
        host.getSupportFragmentManager().beginTransaction().detach(two).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(two).commitNow();
        assertEquals(2, appsTab(host, false).binding.tabs.getTabCount());
        assertEquals(2, two.binding.viewpager.getAdapter().getItemCount());
    }

    @Test
    public void appsTabShowsItsPagesAgainAfterRecreate() throws InterruptedException {
        FirstActivity.lanzou.add(new HashMap<>());
        FirstActivity.lanzou.add(new HashMap<>());
        ActivityController<AaaActivity> host = Robolectric.buildActivity(AaaActivity.class).setup();
        appsTab(host.get(), true);
        // Lets the first load settle for a second of shadow time before the state is saved.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // saves and restores the state as a rotation does; the pager keeps restored pages for a grace period of 10 s
        host.recreate();
        TwoFragment two = appsTab(host.get(), false);
        // Eleven seconds outlasts the 10 s grace period, so the page shown below is the one kept
        // after that period ends.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(2, two.binding.tabs.getTabCount());
        assertTrue(AppListsTest.shownPage(host.get(), two.binding.viewpager) instanceof AppListFragment);
    }

    @Test
    public void backOnTheWebPageGoesBackInItsHistory() {
        MainActivity activity = startWithStorage();
        // the tools page is attached without being laid out (see layoutStopsAtTheToolsGridColours)
        ThreeFragment three = (ThreeFragment) ((ViewPager2Adapter) activity.binding.viewpager.getAdapter()).createFragment(2);
        activity.getSupportFragmentManager().beginTransaction().add(three, null).commitNow();
        activity.binding.navigation.setSelectedItemId(R.id.nav_three);
        WebView web = three.mAgentWeb.getWebCreator().getWebView();
        // With the web view able to go back, a back press should go to its history and bypass the
        // press-again toast.
        shadowOf(web).setCanGoBack(true);
        int toasts = ShadowToast.shownToastCount();
        activity.onBackPressed();
        // Exactly one goBack call, no new toast and no finishing.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    /** A config entry whose type equals the hidden web marker ("" = ""): it opens in BrowserActivity. */
    private static HashMap<String, Object> webEntry() {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("", "");
        return entry;
    }

    @Test
    @Config(qualifiers = "h800dp") // room for the tool grid below the banner
    public void bannerAndHomeToolOpenTheirPages() {
        // One web entry each for the banner and the home tool grid, so position 0 of each opens
        // BrowserActivity.
        FirstActivity.banner.add(webEntry());
        FirstActivity.homeTools.add(webEntry());
        MainActivity activity = startWithStorage();
        activity.binding.viewpager.setOffscreenPageLimit(1);
        // Laid out only now, and only pages 0 and 1, so the home page's banner and grid get real
        // views to click.
        controller.visible();
        shadowOf(getMainLooper()).idle();
        OneFragment home = page(activity, OneFragment.class);
        // Clicking the banner card and then grid row 0 each queue one start, and each is checked
        // in turn.
        home.binding.banner.findViewById(R.id.card_banner).performClick();
        assertEquals(BrowserActivity.class.getName(), started(activity));
        home.binding.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(BrowserActivity.class.getName(), started(activity));
    }

    @Test
    public void toolsPageHasToolAndNoticeTabsAndIconOpensSearch() {
        FirstActivity.inform.add(webEntry());
        // created, not laid out: laying out the tools tab stops at its hidden colours
        AaaActivity host = Robolectric.buildActivity(AaaActivity.class).create().start().resume().get();
        ThreeFragment tools = new ThreeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        // The tools page shows two tabs, tools and notices, when one inform entry is present.
        assertEquals(2, tools.binding.tabs.getTabCount());
        tools.binding.iconCard.performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fourthPageItemOpensItsEntry() {
        FirstActivity.fourItem.add(webEntry());
        FirstActivity.fourItem.add(webEntry());
        FourFragment four = new FourFragment();
        // The fragment is attached through ToolsInformTaskTest.host, which returns the AaaActivity
        // that hosts it.
        AaaActivity host = ToolsInformTaskTest.host(four);
        // itemTwo reads the second fourItem entry, which is why two entries are added above.
        four.binding.itemTwo.performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
