/*
 * Exercises the news, random video, buyer image, QqBindingActivity lookup, wallpaper, movie and
 * share screens under Robolectric. Most tests follow a path where a hidden address, key or service
 * name makes a step fail in a known way. FirstActivity.config is a static map these screens read,
 * so tests fill it before building an activity and tearDown clears it. menuDialog clicks an
 * options item, runs the main looper and returns the dialog that appeared. Background work is
 * awaited by loops that sleep and idle the main looper, and MockWebServer serves bodies where a
 * real response is needed.
 */
package com.app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.movie.activity.MovieActivity;
import com.app.movie.activity.MovieSearchActivity;
import com.app.yd.fragment.FourFragment;
import com.app.yd.fragment.WallFragment;
import com.arialyy.aria.core.Aria;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import util.CardStyler;
import util.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class ImagesMovieTest {

    /**
     * Runs every task due now on the main looper without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so the dialog is shown before the latest dialog is read.
     */
    private static AlertDialog menuDialog(AppCompatActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @After
    public void tearDown() {
        // config is static and outlives each test, so entries would otherwise leak into later
        // tests.
        FirstActivity.config.clear();
    }

    @Test
    public void newsTogglesPanelsAndMenuShowsConfigDialog() {
        HashMap<String, Object> entry = new HashMap<>();
        // The "Notice" value is what the menu dialog shows as its title below.
        entry.put("", "Notice");
        FirstActivity.config.put("", entry);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();

        // mb_2 shows linear2 and hides linear1; mb_1 does the reverse.
        activity.findViewById(R.id.mb_2).performClick();
        assertEquals(View.GONE, activity.binding.linear1.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.linear2.getVisibility());
        activity.findViewById(R.id.mb_1).performClick();
        assertEquals(View.VISIBLE, activity.binding.linear1.getVisibility());
        assertEquals(View.GONE, activity.binding.linear2.getVisibility());

        shadowOf(activity).clickMenuItem(0);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Notice", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Negative: closes the dialog and hands the (hidden) link to another app.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void randomVideoLoadEndsOnHiddenUrl() {
        Robolectric.buildActivity(RandomBeautiesActivity.class).setup();
        idle();
        // getVideo showed the loading dialog; the request to the hidden URL failed and closed it.
        assertEquals(CardStyler.dialog, ShadowDialog.getLatestDialog());
        // The latest dialog is the shared loading dialog, and it is closed.
        assertFalse(CardStyler.dialog.isShowing());
    }

    @Test
    public void newsDialogDownloadAndCopyStopAtHiddenValues() throws Exception {
        // An empty entry, so the dialog has none of its values.
        FirstActivity.config.put("", new HashMap<String, Object>());
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Aria.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(""); // its name is hidden
        // The positive button starts the download path.
        menuDialog(activity, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Link hidden: no task. Action label hidden: Snackbar hides the action, DownActivity is unreachable.
        assertTrue(Aria.download(activity).getTotalTaskList().isEmpty());
        assertTrue(activity.findViewById(com.google.android.material.R.id.snackbar_text).isShown());
        assertEquals(View.GONE, activity.findViewById(com.google.android.material.R.id.snackbar_action).getVisibility());

        AlertDialog dialog = menuDialog(activity, 0); // neutral: the clipboard service's name is hidden
        // The click throws NullPointerException, and the dialog has already closed.
        assertThrows(NullPointerException.class, () -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
        assertFalse(dialog.isShowing());

        // With the permission denied, the positive button leads to the permission dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        // MainActivity.showPermissionDialog's dialog; Lottie rejects the hidden animation name (MainScreenTest)
        assertTrue(StartTest.causedBy(MainScreenTest.lottieFailure(
                () -> menuDialog(activity, 0).getButton(AlertDialog.BUTTON_POSITIVE).performClick()), IllegalStateException.class));
        // That dialog was built with its lottie view before the animation failed.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lottie));
    }

    @Test
    public void randomVideoRefreshItemFetchesAgainAndBackLeavesFullscreenFirst() {
        RandomBeautiesActivity activity = Robolectric.buildActivity(RandomBeautiesActivity.class).setup().get();
        idle();
        // Kept so the refresh item can be shown to make a new loading dialog, meaning a fresh
        // fetch started.
        Object first = CardStyler.dialog;
        shadowOf(activity).clickMenuItem(0);
        assertNotSame(first, CardStyler.dialog); // a new fetch, whose hidden address fails
        idle();
        assertFalse(CardStyler.dialog.isShowing());

        // The first back leaves fullscreen and keeps the activity; the second back finishes it.
        activity.binding.videoview.startFullScreen();
        activity.onBackPressed();
        assertFalse(activity.binding.videoview.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void randomVideoDownloadDialogButtonsStopAtTheMissingLink() {
        FirstActivity.config.put("", new HashMap<String, Object>());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        RandomBeautiesActivity activity = Robolectric.buildActivity(RandomBeautiesActivity.class).setup().get();
        idle(); // the video's hidden address failed: its link stays null
        // Options item 1 opens the download dialog.
        menuDialog(activity, 1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(); // Aria ignores the null link, the Snackbar shows
        assertTrue(activity.findViewById(com.google.android.material.R.id.snackbar_text).isShown());
        AlertDialog open = menuDialog(activity, 1);
        open.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // no link to open: the dialog just closes
        assertFalse(open.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Neutral: the clipboard service's name is hidden.
        assertThrows(NullPointerException.class, () -> menuDialog(activity, 1).getButton(AlertDialog.BUTTON_NEUTRAL).performClick());
    }

    @Test
    public void buyerImageJobShowsBitmapAndSaveStopsAtHiddenFileName() throws Exception {
        BuyerWelfareActivity activity = Robolectric.buildActivity(BuyerWelfareActivity.class).setup().get();
        idle();
        assertFalse(CardStyler.dialog.isShowing());

        // A 4x4 bitmap given to the callback as if loading had finished; the view must show that
        // same bitmap.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        new BuyerWelfareImageCallback(activity, activity.binding.img).setResource(bitmap);
        idle();
        assertEquals(bitmap, ((BitmapDrawable) activity.binding.img.getDrawable()).getBitmap());

        // Saving runs in the background; up to 50 rounds of 50 ms for the loading dialog to close.
        activity.binding.button2.performClick();
        for (int i = 0; i < 50 && CardStyler.dialog.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(CardStyler.dialog.isShowing());
        // The app folder under the storage root exists, yet no toast appears because saving stops
        // at the hidden file name.
        assertTrue(new File(StoragePaths.getRootPath() + activity.getString(R.string.app_name)).isDirectory());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void buyerSaveWithoutImageClosesLoading() throws Exception {
        BuyerWelfareActivity activity = Robolectric.buildActivity(BuyerWelfareActivity.class).setup().get();
        idle(); // the image's hidden address failed: the view has no drawable
        activity.binding.button2.performClick();
        // Loading shows at once and closes within 40 rounds of 50 ms even with nothing to save.
        assertTrue(CardStyler.dialog.isShowing());
        for (int i = 0; i < 40 && CardStyler.dialog.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(CardStyler.dialog.isShowing());
    }

    @Test
    public void qqLookupToastsOnEmptyNumberAndErrorDialogCopies() {
        QqBindingActivity activity = Robolectric.buildActivity(QqBindingActivity.class).setup().get();
        // An empty number gives a toast and no dialog.
        activity.binding.fab.performClick();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A lookup with a number fails; the error dialog's positive button copies the exception
        // text, which starts with java.lang.IllegalArgumentException.
        activity.binding.textInputEditText1.setText("12345");
        activity.binding.fab.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("java.lang.IllegalArgumentException"));

        // The copy button asks for a system service by a hidden name, which is null here.
        assertThrows(NullPointerException.class, () -> activity.binding.copy.performClick());
    }

    @Test
    public void qqLookupOfEmptyOrNonJsonBodyShowsTheErrorDialog() throws Exception {
        MockWebServer server = new MockWebServer();
        // Two responses, taken in order by the two clicks: an empty body, then "<html>", which is
        // not JSON.
        server.enqueue(new MockResponse().setBody(""));
        server.enqueue(new MockResponse().setBody("<html>"));
        server.start();
        try {
            QqBindingActivity activity = Robolectric.buildActivity(QqBindingActivity.class).setup().get();
            // the lookup address is a hidden prefix ("") and the typed text
            activity.binding.textInputEditText1.setText(server.url("/q").toString());
            // The empty body leads to a NullPointerException and the HTML to a
            // JsonSyntaxException, each shown in the error dialog.
            for (String error : new String[]{"java.lang.NullPointerException", "com.google.gson.JsonSyntaxException"}) {
                activity.binding.fab.performClick();
                // While the latest dialog is still the loading one the request is pending; up to
                // 100 rounds of 20 ms.
                for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == CardStyler.dialog; i++) {
                    Thread.sleep(20);
                    idle();
                }
                TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                assertTrue(message.getText().toString().startsWith(error));
                assertFalse(CardStyler.dialog.isShowing());
            }
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void wallRefreshEndsOnHiddenUrl() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WallFragment fragment = new WallFragment("cat", false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Advances the main looper clock 5 s so the failing refresh and its finish both complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(RefreshState.None, fragment.binding.srl.getState());
        assertNull(fragment.binding.rv.getAdapter());
    }

    @Test
    public void movieSearchOpensFromHome() {
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        idle();
        // The search button opens MovieSearchActivity.
        activity.binding.search.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieSearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareApkGoesThroughChooserWithContentUriFromApi24() throws Exception {
        GamesDownloadsTest.forgetFileProviderRoots();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FourFragment fragment = new FourFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // A three-byte temp file set as the app's sourceDir, so sharing picks it up.
        File apk = File.createTempFile("app", ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{1, 2, 3});
        }
        host.getApplicationInfo().sourceDir = apk.getPath();
        // Saved and restored in finally so later tests keep the real SDK level; 24 takes the
        // content URI path.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        Intent chooser = null;
        try {
            // Share button -> ViewClickDispatcher default -> FourFragment.shareApp -> TaskRunner(1) on a thread.
            fragment.binding.share.performClick();
            // Share work runs on a thread; up to 100 rounds of 50 ms for the started chooser.
            for (int i = 0; i < 100 && chooser == null; i++) {
                Thread.sleep(50);
                chooser = shadowOf(host).getNextStartedActivity();
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The chooser wraps the share intent, which must grant read access to the URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Takes the first extra in the bundle's key set as the URI, whatever its key.
        Uri uri = (Uri) share.getExtras().get(share.getExtras().keySet().iterator().next());
        assertEquals("content", uri.getScheme());
    }

    @Test
    public void wallLoadMoreAnnouncesAppendedRowsAsInsertedInBothModes() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            // The same run for both values of the fragment's boolean.
            for (boolean is : new boolean[]{false, true}) {
                // the GET is the keyword, then the offset; the rows sit under two hidden keys
                server.enqueue(new MockResponse().setBody("{\"\":{\"\":[{},{}]}}"));
                // Second body, for load-more, with three rows.
                server.enqueue(new MockResponse().setBody("{\"\":{\"\":[{},{},{}]}}"));
                WallFragment fragment = new WallFragment(server.url("/q").toString(), is);
                ToolsInformTaskTest.host(fragment);
                RecyclerView rv = fragment.binding.rv;
                AppListsTest.settle(() -> rv.getAdapter() != null && fragment.binding.srl.getState() == RefreshState.None);
                // As used here, range holds the start and count of the next insertion, with
                // range[1] at -1 until one arrives.
                int[] range = AppListsTest.inserted(rv.getAdapter());
                fragment.binding.srl.autoLoadMore();
                AppListsTest.settle(() -> range[1] != -1);
                // Three rows appended after the first two: start 2, count 3, total 5.
                assertArrayEquals(new int[]{2, 3}, range);
                assertEquals(5, rv.getAdapter().getItemCount());
            }
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void wallRefreshWithoutListEndsFalse() throws Exception {
        MockWebServer server = new MockWebServer();
        // An object with no list inside it.
        server.enqueue(new MockResponse().setBody("{\"\":{}}"));
        server.start();
        try {
            WallFragment fragment = new WallFragment(server.url("/q").toString(), true);
            ToolsInformTaskTest.host(fragment);
            Boolean[] ended = AppListsTest.ends(fragment.binding.srl);
            // no list under the hidden key: no adapter over a null list, whose first layout would throw
            AppListsTest.settle(() -> ended[0] != null);
            // The refresh ends with false.
            assertEquals(Boolean.FALSE, ended[0]);
            assertNull(fragment.binding.rv.getAdapter());
        } finally {
            server.shutdown();
        }
    }
}
