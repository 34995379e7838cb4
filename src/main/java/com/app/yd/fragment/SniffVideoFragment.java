/*
 * Keeps the video rows found by sniffing and shows them in the list of its layout. onInitView sets
 * the adapter on the list, and addRow hands each new row to that adapter on the main thread.
 */
package com.app.yd.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.app.yd.adapter.VideoSniffAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class SniffVideoFragment extends BaseFragment<FragmentSniffBinding> {

    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Field initializers run in order, so listmap already exists when the adapter is built over
     * it; swapping the two lines would pass null.
     */
    private final VideoSniffAdapter adapter = new VideoSniffAdapter(listmap);

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffBinding binding, FragmentActivity activity) {
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }

    public void addRow(HashMap<String, Object> row) {
        // Posting to the main looper lets addRow be called from any thread, since the adapter
        // change then runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> adapter.addData(row));
    }
}
