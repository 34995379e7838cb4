/*
 * Receives a permission request's outcome as lists, with the all and neverAsk flags.
 */
package permission;

import java.util.ArrayList;

public abstract class PermissionCallback {

    public abstract void onGranted(ArrayList<String> permissions, boolean all);

    public abstract void onDenied(ArrayList<String> permissions, boolean neverAsk);
}
