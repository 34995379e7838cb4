package com.app.music.activity;

import android.os.Bundle;

import com.app.music.fragment.MusicListFragment;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityMusicBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Music player screen started from the tool grid; it hosts the song list.
 */
public class MusicActivity extends BaseActivity<ActivityMusicBinding> {
    // Rows of the queue last handed to the player (set when a song-list row is tapped)
    public static ArrayList<HashMap<String, String>> playList = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.container.getId(), new MusicListFragment())
                    .commit();
        }
    }
}
