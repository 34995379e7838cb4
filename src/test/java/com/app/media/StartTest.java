/*
 * Robolectric tests of the launch screen's start-up (its loading dialog, its early stop during
 * setup, its countdown timer and its VPN check) plus the back button of the template screen. Each
 * FirstActivity test lets setup() throw and then works on the activity the controller already
 * created, calling the steps that setup never reached (the request, the timer task, onDestroy)
 * directly. causedBy searches an exception's cause chain, because the error raised in onCreate can
 * arrive wrapped.
 */
package com.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchShowsLoadingDialogThenStopsAtHiddenColour() {
        ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class);
        // Color.parseColor("") of the blank hidden colour throws inside initActivity, before the request
        RuntimeException stop = assertThrows(RuntimeException.class, controller::setup);
        assertTrue(causedBy(stop, StringIndexOutOfBoundsException.class));

        // The loading dialog is shown before the failure, so it is still the latest dialog and
        // still showing, and no next activity was started.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof AlertDialog);
        assertTrue(loading.isShowing());
        assertFalse(shadowOf(loading).isCancelable());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // the request initActivity makes next: the hidden (empty) URL ends in onError, which closes the app
        controller.get().makeHttpRequest("");
        // The error callback is posted to the main thread; idling runs it, which dismisses the
        // dialog and finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void countdownOfZeroStartsMainAndClosingTheSplashStopsIt() throws Exception {
        // the countdown is the splash's timer task, scheduled once the config has loaded (its start stops earlier)
        ActivityController<FirstActivity> shown = Robolectric.buildActivity(FirstActivity.class);
        assertThrows(RuntimeException.class, shown::setup);
        // With a countdown of 0, a single run of the task is enough to start MainActivity; running
        // it on the test thread avoids waiting for the timer.
        FirstActivity.setDuration(shown.get(), 0); // the config's countdown
        ((TimerTask) ReflectionHelpers.getField(shown.get(), "timerTask")).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(shown.get()).getNextStartedActivity().getComponent().getClassName());

        ActivityController<FirstActivity> closed = Robolectric.buildActivity(FirstActivity.class);
        assertThrows(RuntimeException.class, closed::setup);
        FirstActivity.setDuration(closed.get(), 1);
        // The first tick comes at 300 ms and then every 300 ms. The 700 ms sleep covers the ticks
        // at 300 and 600 ms, so the null check below shows that no tick started MainActivity after
        // onDestroy.
        FirstActivity.getTimer(closed.get()).schedule(ReflectionHelpers.getField(closed.get(), "timerTask"), 300, 300);
        ReflectionHelpers.callInstanceMethod(closed.get(), "onDestroy"); // the controller's destroy stops at the failed start
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }

    @Test
    public void launchRunsVpnCheck() throws Exception {
        // The result depends on the host. hostHasTunnel repeats the interface check, so the
        // assertion holds with or without a VPN.
        assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(FirstActivity.class).setup());
        // the check ends the app only where a tunnel interface is up
        assertEquals(hostHasTunnel(), ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void templateScreenBackCloses() {
        AaaActivity activity = Robolectric.buildActivity(AaaActivity.class).setup().get();
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }

    static boolean causedBy(Throwable t, Class<? extends Throwable> type) {
        // The search starts at t itself; a null argument, or a chain without the type, gives
        // false.
        for (; t != null; t = t.getCause()) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hostHasTunnel() throws Exception {
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            String name = n.getName();
            // Example: an interface named tun0 that is up returns true, while ppp0 is skipped if
            // it is down.
            if (n.isUp() && (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp"))) {
                return true;
            }
        }
        return false;
    }
}
