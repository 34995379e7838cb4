package com.app.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.media.VideoParseBrowserCallback;
import com.app.movie.adapter.MovieHotAdapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityMovieDetailsBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Detail screen for one movie row, passed as the Serializable "map" extra. It shows the row's
 * title, routes detail and favorite clicks through dispatcher classes to the static handlers, and
 * plays a tapped list row by starting PlayerActivity. The two extra keys written in play come from
 * the same stringDecrypt calls that PlayerActivity uses to read them, so both sides must change
 * together.
 */
public class MovieDetailsActivity extends BaseActivity<ActivityMovieDetailsBinding> {

    private HashMap<String, Object> map = new HashMap<>();
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void initActivity(Bundle savedInstanceState) {
        // If the "map" extra is missing, the cast gives null and the next line throws.
        map = (HashMap<String, Object>) getIntent().getSerializableExtra("map");
        binding.detail.setText(String.valueOf(map.get("title")));
        binding.detail.setOnClickListener(new ViewClickDispatcher(0, this));
        binding.favorite.setOnClickListener(new DialogClickListener(this, map, 0));
        MovieHotAdapter adapter = new MovieHotAdapter(listmap);
        adapter.setOnItemClickListener(new MovieActionListener(0, this));
        binding.rv.setAdapter(adapter);
    }

    private void play(HashMap item) {
        Intent intent = new Intent(context, PlayerActivity.class);
        // String.valueOf turns a missing "url" or "title" into the text "null" rather than
        // failing.
        intent.putExtra(VideoParseBrowserCallback.stringDecrypt("5a6a73"), String.valueOf(item.get("url")));
        intent.putExtra(VideoParseBrowserCallback.stringDecrypt("5b70707564"), String.valueOf(item.get("title")));
        startActivity(intent);
    }

    public static void onDetailClick(MovieDetailsActivity activity, View view) {
    }

    public static void onFavoriteClick(MovieDetailsActivity activity, HashMap item, View view) {
    }

    /**
     * item is the row map that BaseAdapter passes to its click listener.
     */
    public static void onItemClicked(MovieDetailsActivity activity, View view, HashMap item, int position) {
        activity.play(item);
    }
}
