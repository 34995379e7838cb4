/*
 * Routes view clicks to one of six handlers chosen by an integer id fixed at construction, and
 * casts target to the type that branch expects. Most branches call a static method of the target's
 * class and pass the clicked view, while one queues downloads itself and another dismisses a
 * dialog.
 */
package com.app.movie.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.media.AtlasActivity;
import com.app.media.R;
import com.app.media.DownActivity;
import com.app.media.SearchActivity;
import com.app.media.TaskActivity;
import com.app.yd.fragment.TwoFragment;
import com.arialyy.aria.core.Aria;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.StoragePaths;

/**
 * Click listener that forwards to the handler selected by {@link #id}.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Ids 0–5 each select one handler.
     */
    public final int id;
    /**
     * Receiver for the chosen branch; its runtime type must match the cast in that branch, or
     * onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // There is no default case, so an id outside 0–5 makes the click do nothing.
        switch (this.id) {
            case 0:
                MovieActivity.openSearch((MovieActivity) this.target, view);
                return;
            case 1:
                // Queues a download for every entry of the atlas list, then opens the download screen.
                AtlasActivity activity = (AtlasActivity) this.target;
                for (int i = 0; i < AtlasActivity.getImages(activity).size(); i++) {
                    // The same map value, turned to text by String.valueOf, serves as both the
                    // download source and the extend field. The file name joins the formatted
                    // current time with index i, so entries queued within the same formatted time
                    // get distinct paths.
                    Aria.download(activity.context).load(String.valueOf(AtlasActivity.getImages(activity).get(i).get(AtlasActivity.decryptString2("2c1f06")))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(AtlasActivity.getImages(activity).get(i).get(AtlasActivity.decryptString2("2c1f06")))).setFilePath(StoragePaths.getRootPath() + AtlasActivity.decryptString2("76") + activity.getString(R.string.app_name) + AtlasActivity.decryptString2("76d2663d417616b07e3c141e1a50") + new SimpleDateFormat(AtlasActivity.decryptString2("11187d5818584618")).format(new Date()) + i + AtlasActivity.decryptString2("77460611")).create();
                }
                activity.startActivity(new Intent(activity.context, DownActivity.class));
                return;
            case 2:
                SearchActivity.onSearchConfirmClick((SearchActivity) this.target, view);
                return;
            case 3:
                TaskActivity.onTaskClick((TaskActivity) this.target, view);
                return;
            case 4:
                TwoFragment.openSearch((TwoFragment) this.target, view);
                return;
            case 5:
                ((AlertDialog) this.target).dismiss();
                return;
        }
    }
}
