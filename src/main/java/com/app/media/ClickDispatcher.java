/*
 * One click listener shared by several screens: kind picks the static handler and target is cast
 * to the type that handler expects. Kind 0 goes to LanzouActivity, 1 to VideoParseActivity, and
 * any other value to SniffAudioFragment with a BottomSheetDialog.
 */
package com.app.media;

import android.view.View;

import com.app.yd.fragment.SniffAudioFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                LanzouActivity.onBackClicked((LanzouActivity) target, view);
                break;
            case 1:
                VideoParseActivity.invokeBackClick((VideoParseActivity) target, view);
                break;
            // Every kind other than 0 or 1 lands here, so a mismatched target fails with
            // ClassCastException only when clicked.
            default:
                SniffAudioFragment.dismissSheet((BottomSheetDialog) target, (View) view);
                break;
        }
    }
}
