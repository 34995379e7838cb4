package com.app.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.movie.adapter.MovieHotAdapter;
import com.app.movie.fragment.MovieFragment;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityMovieBinding;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import common.HttpCallback;
import http.HttpRequest;
import json.JsonHelper;
import util.CardStyler;

/**
 * Movie home screen. The search button opens MovieSearchActivity, the recycler shows listmap
 * through a MovieHotAdapter, and a MovieFragment fills the container. loadData fetches a JSON
 * array of row maps, appends the rows to listmap and refreshes the adapter. The static methods
 * expose the private handlers to the listener classes, which receive the activity as an argument.
 */
public class MovieActivity extends BaseActivity<ActivityMovieBinding> {

    /**
     * The adapter holds this same list, so rows added here appear after notifyDataSetChanged.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.search.setOnClickListener(new ActionClickListener(0, this));
        binding.rv.setAdapter(new MovieHotAdapter(listmap));
        getSupportFragmentManager().beginTransaction().replace(binding.container.getId(), new MovieFragment()).commit();
        // initActivity runs on the UI thread, so runOnUiThread runs the task at once rather than
        // queuing it.
        runOnUiThread(new TaskRunner(0, this));
    }

    private void loadData() {
        HttpRequest request = new HttpRequest();
        request.url = CardStyler.decryptString("");
        request.build().enqueue(new HttpCallback(1) {
            @Override
            public void onSuccess(int code, Object response) {
                try {
                    ArrayList<HashMap<String, Object>> rows = JsonHelper.getInstance().fromJson((String) response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    // Rows are appended without clearing, so each successful load adds to whatever
                    // is already listed. Gson returns null for empty input, and addAll then throws
                    // the NullPointerException caught below.
                    listmap.addAll(rows);
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyDataSetChanged();
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void openSearch(View view) {
        startActivity(new Intent(context, MovieSearchActivity.class));
    }

    /**
     * Bridges for the listener classes, which cannot reach the private methods.
     */
    public static void loadData(MovieActivity activity) {
        activity.loadData();
    }

    public static void openSearch(MovieActivity activity, View view) {
        activity.openSearch(view);
    }
}
