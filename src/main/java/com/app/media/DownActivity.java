/*
 * Lists every download task known to Aria and updates each row as task events arrive from the
 * proxy class in this package. initData registers the activity with Aria, fills mData and builds a
 * two-entry switch panel. Choosing an entry removes all tasks, using one of two values for Aria's
 * removeAllTask flag, and empties the list. mData is the list handed to DownAdapter, and
 * clearTasks clears it in place before notifying.
 */
package com.app.media;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.movie.activity.ViewClickDispatcher;
import com.app.yd.adapter.DownAdapter;
import com.app.yd.adapter.SwitchListAdapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ActivityDownBinding;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import listener.OneClickListener;
import util.CardStyler;

public class DownActivity extends BaseActivity<ActivityDownBinding> {

    private List<AbsEntity> mData = new ArrayList<>();
    private DownAdapter mAdapter;
    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // Registration lets Aria deliver task events to this activity; before it, the task
        // handlers below are not called.
        Aria.download(context).register();
        // Keeps up to 9999 off-screen rows bound instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        List<AbsEntity> tasks = Aria.download(this).getTotalTaskList();
        // A null or empty task list leaves mData empty rather than failing.
        if (tasks != null && !tasks.isEmpty()) {
            mData.addAll(tasks);
        }
        // Rows appear in the reverse of the order Aria returned.
        Collections.reverse(mData);
        mAdapter = new DownAdapter(mData);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);

        String[] titles = new String[]{
                stringDecrypt("", 0x63),
                stringDecrypt("", 0x63)
        };
        String[] infos = new String[]{
                stringDecrypt("", 0x63),
                stringDecrypt("", 0x63)
        };

        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        // Builds one map per title with matching info text; the titles array is also handed to the
        // click listener for later comparison.
        for (int i = 0; i < titles.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 0x63), titles[i]);
            map.put(stringDecrypt("", 0x63), infos[i]);
            data.add(map);
        }
        BaseAdapter adapter = new SwitchListAdapter(data);

        adapter.setOnItemClickListener(new DownloadItemListener(this, titles));
        binding.switchRv.setAdapter(adapter);
        binding.switchLayout.setOnClickListener(new ScreenClickListener(1, this));
        binding.iconCard.setOnClickListener(new OneClickListener(2, this));
        // String.valueOf turns a missing config entry into the text "null" instead of throwing.
        binding.gdtz.setContent(String.valueOf(FirstActivity.config.get(stringDecrypt("", 0x63))));

    }
    private void goBack(View view) { onBackPressed(); }

    /**
     * Always closes the panel first. The two checks are independent, so an item matching neither
     * title only closes the panel. Both branches differ only in the flag passed to removeAllTask.
     */
    private void clearTasks(String[] titles, View view, HashMap item, int position) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CardStyler.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
        if (titles[0].equals(item.get(stringDecrypt("", 0x63)))) {
            Aria.download(this)
                    .removeAllTask(false);
            // The shared list is emptied so the adapter shows no rows after notifyDataSetChanged.
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
        if (titles[1].equals(item.get(stringDecrypt("", 0x63)))) {
            Aria.download(this)
                    .removeAllTask(true);
            mData.clear();
            binding.rv.getAdapter().notifyDataSetChanged();
        }
    }

    private void hideSwitchPanel(View v) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        CardStyler.transform(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    /**
     * The mirror of hideSwitchPanel, with the two cards swapped in the transform call.
     */
    private void showSwitchPanel(View v) {
        binding.switchLayout.setVisibility(View.VISIBLE);
        CardStyler.transform(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    // Decodes a hex-encoded string whose bytes are XOR-chained with the given key.
    public static String stringDecrypt(String s, int key) {
        // Same scheme as in BuyerWelfareActivity but with different constants: for key 0x63 the
        // mask is 0x63 ^ 0x18 = 0x7b, and the first byte is XORed with 0x7d.
        try {
            int length = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x18);
            byte last = (byte) (bytes[0] ^ 0x7d);
            bytes[0] = last;
            for (int i = 1; i < length; i++) {
                last = (byte) (last ^ bytes[i] ^ mask);
                bytes[i] = last;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * These static helpers let listener objects reach the private handlers.
     */
    public static void invokeClearTasks(DownActivity activity, String[] titles, View view, HashMap item, int position) { activity.clearTasks(titles, view, item, position); }

    public static void invokeBack(DownActivity activity, View view) { activity.goBack(view); }

    public static void invokeShowSwitch(DownActivity activity, View view) { activity.showSwitchPanel(view); }

    public static void invokeHideSwitch(DownActivity activity, View view) { activity.hideSwitchPanel(view); }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor(R.color.colorPrimaryV2);
        immersionBar.transparentNavigationBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        // The top card gets rounded top corners only, and the second card gets all four corners
        // rounded.
        binding.back.setOnClickListener(new ViewClickDispatcher(2, this));
        CardStyler.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        CardStyler.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // initData runs after the bars are set, and it creates mAdapter, which every task handler
        // below depends on.
        initData();
    }

    public void onPre(DownloadTask task) {
        // Every handler but taskFail assumes a non-null task and entity.
        mAdapter.updateState(task.getEntity());
    }

    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        // Besides refreshing the row, a cancel also queries Aria for the incomplete tasks.
        Aria.download(this).getAllNotCompleteTask();
    }

    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskFail(DownloadTask task) {
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskRunning(DownloadTask task) {
        // Running events go through setProgress rather than updateState.
        mAdapter.setProgress(task.getEntity());
    }

    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }
}
