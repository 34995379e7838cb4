/*
 * Sends a view click by kind code. Kind 0 queues an Aria download for every image in an
 * AtlasActivity and then opens DownActivity. Kinds 1 to 3 pass to static activity handlers, and
 * any other kind passes a FragmentAppListBinding to AppListFragment.hideLayoutAndRefresh.
 */
package com.app.media;

import android.content.Intent;
import android.view.View;

import com.app.yd.databinding.FragmentAppListBinding;
import com.app.yd.fragment.AppListFragment;
import com.arialyy.aria.core.Aria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import util.StoragePaths;

public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MainClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int next = 0;
        switch (this.kind) {
            case 0:
                AtlasActivity atlasActivity = (AtlasActivity) this.target;
                // Walks the images list by index and reads its size again on each pass. With an
                // empty list the first check at once opens DownActivity and queues nothing.
                while (true) {
                    int index = next;
                    if (index >= AtlasActivity.getImages(atlasActivity).size()) {
                        atlasActivity.startActivity(new Intent(atlasActivity.context, DownActivity.class));
                        return;
                    }
                    // For each image, the map value under one decoded key serves as both the
                    // download source and the extend field. The file path joins the storage root,
                    // the app name, a formatted current date and the loop index, so files queued
                    // in the same time unit still get different names.
                    Aria.download(atlasActivity.context).load(String.valueOf(((HashMap) AtlasActivity.getImages(atlasActivity).get(index)).get(AtlasActivity.decryptString("2e657c")))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(((HashMap) AtlasActivity.getImages(atlasActivity).get(index)).get(AtlasActivity.decryptString("2e657c")))).setFilePath(StoragePaths.getRootPath() + AtlasActivity.decryptString("74") + atlasActivity.getString(R.string.app_name) + AtlasActivity.decryptString("74a81c473b0c6cca04466e64602a") + new SimpleDateFormat(AtlasActivity.decryptString("1362072262223c62")).format(new Date()) + index + AtlasActivity.decryptString("753c7c6b")).create();
                    next = index + 1;
                }
            case 1:
                GameSearchActivity.onSearchClick((GameSearchActivity) this.target, view);
                return;
            case 2:
                ShortVideoActivity.handleBack((ShortVideoActivity) this.target, view);
                return;
            case 3:
                TaskActivity.onTaskClick((TaskActivity) this.target, view);
                return;
            // Any kind above 3 lands here, with target expected to be a FragmentAppListBinding
            // rather than an activity.
            default:
                FragmentAppListBinding fragmentAppListBinding = (FragmentAppListBinding) this.target;
                AppListFragment.hideLayoutAndRefresh(fragmentAppListBinding, view);
                return;
        }
    }
}
