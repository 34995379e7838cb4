package com.app.music.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.app.movie.activity.MovieItemClickListener;
import com.app.music.adapter.MusicPlayListAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentMusicListBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Song list of the music player; a row tap queues the list and plays the tapped song.
 */
public class MusicListFragment extends BaseFragment<FragmentMusicListBinding> {
    // Rows with "name", "artist" and "rid"
    private final ArrayList<HashMap<String, String>> playList = new ArrayList<>();

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicListBinding binding, FragmentActivity activity) {
        MusicPlayListAdapter adapter = new MusicPlayListAdapter(playList);
        adapter.setOnItemClickListener(new MovieItemClickListener(2, this));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
    }

    public static ArrayList<HashMap<String, String>> getPlayList(MusicListFragment fragment) {
        return fragment.playList;
    }
}
