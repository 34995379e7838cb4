/*
 * Starts one Activity under Robolectric and prints a flat text dump of what it shows: visible
 * texts and progress bars, then any showing dialogs, the latest toast and the next Activity it
 * started. The `activity` system property picks the class; when it is empty, the package's
 * launcher Activity is looked up through the package manager. Start-up and settling failures are
 * printed instead of thrown, so the dump still shows the screen as it stood when the failure
 * happened. `print` walks each window's view tree depth-first and skips any view that is not
 * VISIBLE, together with all of its children.
 */
package com.app.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts an Activity the way Android does and prints what is on screen.
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=com.app.media.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // An empty value, which is also the default when the property is absent, means the
        // launcher Activity is used.
        String name = System.getProperty("activity", "");
        Intent intent;
        Class<? extends Activity> type;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.app.media");
            // Takes the first match of the MAIN/LAUNCHER query limited to this package, so a
            // package with no launcher Activity fails here with an index error before anything
            // starts.
            name = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0).get(0).activityInfo.name;
            type = Class.forName(name).asSubclass(Activity.class);
        } else {
            type = Class.forName(name).asSubclass(Activity.class);
            intent = new Intent();
        }
        // Both branches end with the same explicit component, so the launch intent always names
        // the chosen class, even when it began as the launcher query.
        intent.setClassName("com.app.media", type.getName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        try {
            // setup() runs the whole create-to-visible sequence; a RuntimeException is only
            // printed, so the partly started Activity is still dumped below.
            controller.setup();
        } catch (RuntimeException e) {
            System.out.println("stopped while starting: " + e);
        }
        try {
            // Gives background work about 2 s of real time (20 rounds of 100 ms). Each round runs
            // whatever that work has posted to the main looper by then.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
        } catch (RuntimeException e) {
            System.out.println("stopped while settling: " + e);
        }
        Activity activity = controller.get();
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : " (shown)"));
        print(activity.getWindow().getDecorView(), "");
        // getShownDialogs also lists dialogs that were later dismissed, so only those still
        // showing and still having a window are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("-- dialog" + (shadowOf(dialog).isCancelable() ? "" : " (not cancelable)"));
                print(dialog.getWindow().getDecorView(), "");
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Reads the next queued start from the Activity's shadow; null when the Activity started
        // nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("-- started: " + next);
        }
    }

    /**
     * Every level is printed with the same indent string, so the output is a flat list in tree
     * order rather than an indented tree.
     */
    private static void print(View view, String indent) {
        // An invisible or gone view is cut off together with its whole subtree, matching what a
        // user can see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews, including empty buttons and edit fields since they are TextView
        // subclasses, print nothing themselves, but their children are still visited below.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof android.widget.ProgressBar) {
            System.out.println(indent + "ProgressBar");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
