/*
 * Checks the requested permissions and, when any is missing, adds a headless AskFragment to the
 * host activity that asks for them, re-checks them and reports to the callback. Callers build the
 * list with permission(...) and then call request(). If nothing is denied, onGranted fires at once
 * with every permission and true, and no UI is shown.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/** Asks for permissions through a headless fragment and reports to a {@link PermissionCallback}. */
public class PermissionRequest {

    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();
    public Boolean strictMode = Boolean.TRUE;

    public PermissionRequest(Context context) {
        this.context = context;
    }

    /**
     * Entries keep their order and duplicates are not filtered out.
     */
    public PermissionRequest permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(PermissionCallback callback) {
        ArrayList<String> denied = denied(context, permissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        // The context must lead to a FragmentActivity, or this cast throws.
        FragmentActivity activity = (FragmentActivity) PermissionHelper.findActivity(context);
        AskFragment fragment = new AskFragment();
        // Gets a copy, so permissions added to this builder afterwards do not change the pending
        // request.
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    static ArrayList<String> denied(Context context, ArrayList<String> permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionHelper.hasPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Headless fragment: the system dialog, or the all-files settings page, then the answer. */
    public static class AskFragment extends Fragment {
        ArrayList<String> permissions;
        PermissionCallback callback;
        private ActivityResultLauncher<String[]> askLauncher;
        private ActivityResultLauncher<Intent> settingsLauncher;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The list and callback are plain fields, not saved state, so a fragment the system
            // recreates arrives without a callback and removes itself instead of asking.
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            askLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> report());
            settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> report());
            // From Android R, a list holding MANAGE_EXTERNAL_STORAGE opens the settings page for
            // the whole request instead of the system dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                settingsLauncher.launch(PermissionHelper.getSettingsIntent(requireContext(), permissions));
            } else {
                askLauncher.launch(permissions.toArray(new String[0]));
            }
        }

        private void report() {
            ArrayList<String> denied = denied(requireContext(), permissions);
            ArrayList<String> granted = new ArrayList<>(permissions);
            // removeAll drops every copy of a denied entry, so granted keeps the request order
            // without any denied one.
            granted.removeAll(denied);
            // Both callbacks can fire for one request, granted first, and its flag is true only
            // when nothing was denied.
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean neverAsk = true;
                for (String permission : denied) {
                    // neverAsk stays true only if no denied permission still warrants a rationale:
                    // denied [A, B] with a rationale for A gives false.
                    neverAsk &= !shouldShowRequestPermissionRationale(permission);
                }
                callback.onDenied(denied, neverAsk);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
