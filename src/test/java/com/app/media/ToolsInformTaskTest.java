/*
 * Robolectric tests of the tool grid and notice fragments hosted in the template activity, and of
 * the unlock-code screen. host adds a fragment synchronously, settle runs main-looper work due
 * within 100 ms, and causedBy searches the cause chain of a setup failure. Tests write the unlock
 * code into the static FirstActivity.config, which clearConfig empties after every test.
 */
package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.app.yd.fragment.InformFragment;
import com.app.yd.fragment.ToolFragment;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsInformTaskTest {

    @After
    public void clearConfig() {
        FirstActivity.config.clear();
    }

    static AaaActivity host(Fragment fragment) {
        AaaActivity activity = Robolectric.buildActivity(AaaActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its binding exists when the test
        // reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static void settle() {
        // idleFor also runs tasks posted with a delay of up to 100 ms, which idle() alone would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static boolean causedBy(Throwable t, Class<? extends Throwable> type) {
        for (; t != null; t = t.getCause()) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void toolGridHoldsTenToolsAndStopsAtHiddenColourPair() {
        ToolFragment fragment = new ToolFragment();
        // every key is "", so the colour pair read back is the icon's text: Color.parseColor rejects it
        RuntimeException stop = assertThrows(RuntimeException.class, () -> {
            host(fragment);
            settle();
        });
        assertTrue(causedBy(stop, IllegalArgumentException.class));
        // The adapter is read after the failure, so its ten items were set before the colour parse
        // stopped the bind.
        assertEquals(10, fragment.binding.rv.getAdapter().getItemCount());
    }

    @Test
    public void noticeRowsFromArgumentsAndRowOpensBrowser() {
        InformFragment fragment = new InformFragment();
        Bundle args = new Bundle();
        // A JSON array of two objects gives the two rows counted below.
        args.putString(InformFragment.stringDecrypt("", 52), "[{\"\":\"\"},{\"\":\"\"}]");
        fragment.setArguments(args);
        AaaActivity activity = host(fragment);
        settle();
        assertEquals(2, fragment.binding.rv.getAdapter().getItemCount());

        fragment.binding.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A notice row opens the in-app browser.
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unlockCodeEmptyOrWrongOnlyToasts() {
        FirstActivity.config.put(TaskActivity.stringDecrypt("", 22), "c0de");
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // The first click comes with the field empty, giving one toast and no finish.
        activity.binding.button1.performClick();
        assertEquals(1, ShadowToast.shownToastCount());

        activity.binding.searchEdit.setText("other");
        activity.binding.button1.performClick();
        // A wrong code adds a second toast and still leaves the screen open.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unlockCodeMatchingConfigWritesMarkerAndCloses() {
        FirstActivity.config.put(TaskActivity.stringDecrypt("", 22), "c0de");
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        activity.binding.searchEdit.setText("c0de");
        activity.binding.button1.performClick();

        // The marker path is the files directory, the decoded config key and the code joined as
        // written; a match shows one toast and finishes the screen.
        assertTrue(new File(activity.getFilesDir() + TaskActivity.stringDecrypt("", 22) + "c0de").exists());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(activity.isFinishing());
    }
}
