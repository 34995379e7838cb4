package com.app.media;

import android.graphics.Bitmap;

import com.app.yd.adapter.AppListAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ActivityBuyerWeifareBinding;
import com.app.yd.databinding.FragmentAppListBinding;
import com.app.yd.fragment.AppListCallback;
import com.app.yd.fragment.AppListFragment;

import java.util.Arrays;
import java.util.List;

import me.wcy.lrcview.LrcView;

import check.Checks;
import keyed.KeyedValue;
import items.ItemArray;
import items.ItemData;
import items.ItemHolder;
import items.ItemSource;
import items.ItemUpdate;
import items.TaskCallback;
import loader.LooperLoader;

/**
 * One Runnable type for several UI-thread jobs. kind picks the job and fixes which types first and
 * second must have.
 */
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
        switch (this.kind) {
            case 0:
                BuyerWelfareImageCallback buyerWelfareImageCallback = (BuyerWelfareImageCallback) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                ((ActivityBuyerWeifareBinding) buyerWelfareImageCallback.outer.activity.binding).img.setImageBitmap(bitmap);
                return;
            case 1:
                AppListCallback appListCallback = (AppListCallback) this.first;
                FragmentAppListBinding fragmentAppListBinding = (FragmentAppListBinding) this.second;
                BaseAdapter appListAdapter = new AppListAdapter(AppListFragment.getListmap(appListCallback.holder.activity));
                // Row clicks are routed back through appListCallback.
                appListAdapter.setOnItemClickListener(new MultiCallbackAdapter(appListCallback));
                fragmentAppListBinding.rv.setAdapter(appListAdapter);
                return;
            case 2:
                ItemHolder itemHolder = (ItemHolder) this.first;
                ItemUpdate.Result result = (ItemUpdate.Result) this.second;
                // Each partial result subtracts its delta. The item is dispatched only when
                // remaining reaches exactly 0, while cursor and sort key from earlier partials
                // carry over.
                int remaining = itemHolder.remaining - result.delta;
                itemHolder.remaining = remaining;
                boolean changed = true;
                if (result.reset) {
                    itemHolder.cursor = result.token;
                    itemHolder.hasCursor = true;
                }
                if (result.hasSort) {
                    itemHolder.sortKey = result.sortKey;
                }
                if (remaining == 0) {
                    ItemSource source = result.item.source;
                    // Losing a source that the anchor had clears the last index and offset.
                    if (!itemHolder.anchor.source.isEmpty() && source.isEmpty()) {
                        itemHolder.lastIndex = -1;
                        itemHolder.lastOffset = 0L;
                    }
                    if (!source.isEmpty()) {
                        List asList = Arrays.asList(((ItemArray) source).entries);
                        // The result must supply one source per held item, matched by index.
                        Checks.require(asList.size() == itemHolder.items.size());
                        for (int index = 0; index < asList.size(); index++) {
                            ((ItemHolder.Node) itemHolder.items.get(index)).source = (ItemSource) asList.get(index);
                        }
                    }
                    // Long.MIN_VALUE + 1 is kept when nothing changed or no cursor was set.
                    long offset = -9223372036854775807L;
                    if (itemHolder.hasCursor) {
                        // Same key and same offset as the anchor means no change.
                        if (result.item.key.equals(itemHolder.anchor.key) && result.item.offset == itemHolder.anchor.offset) {
                            changed = false;
                        }
                        if (changed) {
                            if (!source.isEmpty() && !result.item.key.isEmpty()) {
                                ItemData itemData = result.item;
                                KeyedValue keyedValue = itemData.key;
                                long itemOffset = itemData.offset;
                                // load fills itemHolder.loader, so its offset is read only after
                                // this call.
                                source.load(keyedValue.value, itemHolder.loader);
                                offset = itemOffset + itemHolder.loader.offset;
                            } else {
                                offset = result.item.offset;
                            }
                        }
                    } else {
                        offset = -9223372036854775807L;
                        changed = false;
                    }
                    // The cursor is used once, and a later reset must set it again.
                    itemHolder.hasCursor = false;
                    itemHolder.dispatch(result.item, 1, itemHolder.sortKey, false, changed, itemHolder.cursor, offset, -1);
                }
                return;
            case 3:
                LooperLoader.Task task = (LooperLoader.Task) this.first;
                TaskCallback taskCallback = (TaskCallback) this.second;
                LooperLoader looperLoader = task.outer;
                // Reposts only while the loader is running and the task is not done, then tracks
                // the task again in tasks.
                if (looperLoader.running != 0 && !task.done) {
                    // getClass() forces a NullPointerException if looper is null.
                    looperLoader.looper.getClass();
                    task.result = looperLoader.post(looperLoader.looper, task.what, taskCallback, false);
                    looperLoader.tasks.add(task);
                    return;
                }
                return;
            // Any other kind targets an LrcView. The string is stored before invalidate so the
            // redraw sees it.
            default:
                ((LrcView) this.first).طكزﺹ = (String) this.second;
                ((LrcView) this.first).invalidate();
                return;
        }
    }
}
