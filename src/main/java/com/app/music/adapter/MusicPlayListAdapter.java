/*
 * Binds song rows, each a map with "name" and "artist", to a row layout with a play button. The
 * play button's click goes through a ViewClickDispatcher to onPlayClicked, which clicks the row's
 * parent view. That reuses whatever item listener the owner set on BaseAdapter. All rows share one
 * view type, so holders are recycled freely.
 */
package com.app.music.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.ViewClickDispatcher;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemMusicPlayListBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Song rows (name, artist) with a play button.
 */
public class MusicPlayListAdapter extends BaseAdapter<HashMap<String, String>> {

    public MusicPlayListAdapter(ArrayList<HashMap<String, String>> data) {
        super(data);
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, String> item, int position, int viewType, ArrayList<HashMap<String, String>> list) {
        ItemMusicPlayListBinding binding = (ItemMusicPlayListBinding) viewBinding;
        // String.valueOf shows a missing key as the text "null".
        binding.name.setText(String.valueOf(item.get("name")));
        binding.artist.setText(String.valueOf(item.get("artist")));
        // A new dispatcher is attached on every bind, replacing the one from the holder's previous
        // row.
        binding.play.setOnClickListener(new ViewClickDispatcher(1, this));
    }

    // The play button plays its row, as a tap on the row does
    public static void onPlayClicked(MusicPlayListAdapter adapter, View view) {
        ((View) view.getParent()).performClick();
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicPlayListBinding.class;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, String> item) {
        // One view type for all rows, unlike MovieHotAdapter, so any holder can be reused for any
        // song.
        return 0;
    }
}
