/*
 * Sends a view click to one of six static handlers chosen by kind. Target is cast to the owner
 * that the chosen handler needs.
 */
package com.app.media;

import android.content.Intent;
import android.view.View;

import com.app.yd.adapter.BannerAdapter;
import com.app.yd.fragment.FourFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import model.BannerItem;

/** Dispatches click handlers to per-view callbacks identified by a kind tag. */
public final class ViewActionListener implements View.OnClickListener {
    public final Object target;
    /**
     * Values 0 to 5 pick a branch, and any other value makes the click do nothing; target must
     * match the chosen branch's cast.
     */
    public final int kind;

    public ViewActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: AppDetailsActivity.showOptionsDialog((AppDetailsActivity) target, v); break;
            case 1: {
                FirstActivity activity = (FirstActivity) target;
                // The timer is cancelled before MainActivity starts; this activity itself is not
                // finished here.
                FirstActivity.getTimer(activity).cancel();
                activity.startActivity(new Intent(activity.context, MainActivity.class));
                break;
            }
            case 2: MusicKgActivity.onMusicViewClick((MusicKgActivity) target, v); break;
            case 3: BannerAdapter.handleItemClick((BannerItem) target, v); break;
            case 4: FourFragment.openItemFour((FourFragment) target, v); break;
            // Kind 5 only closes the bottom sheet that was passed as target.
            case 5: ((BottomSheetDialog) target).dismiss(); break;
        }
    }
}
