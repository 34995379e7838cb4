/*
 * Static helpers that check a permission grant, find the Activity behind a Context, and build the
 * settings intent for permissions the user can no longer be asked for.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionHelper {

    public static boolean hasPermission(Context context, String permission) {
        // From Android 11, all-files access is not a runtime permission, so checkSelfPermission
        // cannot report it; Environment.isExternalStorageManager does. Below that level the string
        // is checked like any other permission.
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around an Activity, until
        // an Activity turns up.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Null when the chain ends at a context that is not a wrapper, as it does for application
        // and service contexts.
        return null;
    }

    /** The settings page where the user grants what was denied for good. */
    public static Intent getSettingsIntent(Context context, ArrayList<String> permissions) {
        // The package: URI points both settings screens at this app.
        Uri uri = Uri.parse("package:" + context.getPackageName());
        // From Android 11 this opens the app's all-files access page; earlier versions get the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        }
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
    }
}
