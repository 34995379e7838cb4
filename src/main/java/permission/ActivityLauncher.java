/*
 * Starts activities through small holder objects. ActivityHost wraps an Activity and is used with
 * startActivityForResult and a request code. ContextHost wraps any Context and is used with a
 * plain startActivity. The wrapped fields are package-private, so only code in this package reads
 * them.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {

    public static void startForResult(ActivityHost host, Intent intent, int requestCode) {
        host.activity.startActivityForResult(intent, requestCode);
    }

    /**
     * When the context is not an Activity, Android requires the intent to carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(ContextHost host, Intent intent) {
        host.context.startActivity(intent);
    }

    public static class ActivityHost {
        final Activity activity;

        public ActivityHost(Activity activity) {
            this.activity = activity;
        }
    }

    public static class ContextHost {
        final Context context;

        public ContextHost(Context context) {
            this.context = context;
        }
    }
}
