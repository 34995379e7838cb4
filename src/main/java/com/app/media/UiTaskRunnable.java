/*
 * Runnable meant to be posted to the UI thread. The kind code selects one of two view updates on
 * the stored pair of objects.
 */
package com.app.media;

import android.graphics.Bitmap;

import com.app.yd.adapter.AppListAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.FragmentAppListBinding;
import com.app.yd.fragment.AppListClickHandler;
import com.app.yd.fragment.AppListFragment;

public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public UiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Kinds other than 0 and 1 match no case, so run does nothing.
        switch (this.kind) {
            case 0:
                BuyerWelfareImageCallback buyerWelfareImageCallback = (BuyerWelfareImageCallback) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                // Kind 0 expects first to be a BuyerWelfareImageCallback and second a Bitmap. It
                // shows the bitmap in the callback activity's img view.
                buyerWelfareImageCallback.activity.binding.img.setImageBitmap(bitmap);
                return;
            case 1:
                AppListClickHandler appListCallback = (AppListClickHandler) this.first;
                FragmentAppListBinding fragmentAppListBinding = (FragmentAppListBinding) this.second;
                // Kind 1 builds a fresh adapter over the fragment's current entries list each
                // time. The list is then shown in rv with clicks sent through a
                // MultiCallbackAdapter that wraps the same handler.
                BaseAdapter appListAdapter = new AppListAdapter(AppListFragment.getEntries(appListCallback.fragment));
                appListAdapter.setOnItemClickListener(new MultiCallbackAdapter(appListCallback));
                fragmentAppListBinding.rv.setAdapter(appListAdapter);
                return;
        }
    }
}
