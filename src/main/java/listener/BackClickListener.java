/*
 * Sends a back click to a static handler on the screen given as target. Kind 2 calls
 * QqBindingActivity.callGoBack, and every other kind calls SearchAppActivity.handleBackClick.
 */
package listener;

import android.view.View;

import com.app.media.QqBindingActivity;
import com.app.media.SearchAppActivity;

/** Back listener of two screens: kind 2 needs a QqBindingActivity, 3 a SearchAppActivity. */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            QqBindingActivity.callGoBack((QqBindingActivity) target, view);
        } else {
            SearchAppActivity.handleBackClick((SearchAppActivity) target, view);
        }
    }
}
