// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime is not served here):
// the one member the hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
