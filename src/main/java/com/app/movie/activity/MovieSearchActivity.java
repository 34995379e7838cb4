package com.app.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.movie.adapter.MovieHotAdapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityMovieSearchBinding;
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
 * Search screen. Tapping search, or starting the screen with a "name" extra, shows the loading
 * dialog and fetches results for the edit text. Each response replaces the listed rows. Tapping a
 * row opens MovieDetailsActivity with that row's map. Both callbacks dismiss the shared
 * CardStyler.dialog that search shows, so showLoading must precede every request.
 */
public class MovieSearchActivity extends BaseActivity<ActivityMovieSearchBinding> {

    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        MovieHotAdapter adapter = new MovieHotAdapter(listmap);
        adapter.setOnItemClickListener(new MovieItemClickListener(0, this));
        binding.rv.setAdapter(adapter);
        binding.search.setOnClickListener(new MovieMenuClickListener(0, this));
        // A caller can pre-fill the query. The search then runs immediately, without a tap.
        String name = getIntent().getStringExtra("name");
        if (name != null) {
            binding.edittext.setText(name);
            search(binding.search);
        }
    }

    private void search(View view) {
        CardStyler.showLoading(context);
        HttpRequest request = new HttpRequest();
        // The typed text is appended as-is after the base URL. For example, typing abc requests
        // the base URL followed by abc.
        request.url = CardStyler.decryptString("") + binding.edittext.getText();
        request.build().enqueue(new HttpCallback(1) {
            @Override
            public void onSuccess(int code, Object response) {
                CardStyler.dialog.dismiss();
                try {
                    ArrayList<HashMap<String, Object>> rows = JsonHelper.getInstance().fromJson((String) response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
                    // Clearing before adding makes each search replace the previous results
                    // instead of extending them.
                    listmap.clear();
                    listmap.addAll(rows);
                    Objects.requireNonNull(binding.rv.getAdapter()).notifyDataSetChanged();
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                CardStyler.dialog.dismiss();
            }
        });
    }

    private void openDetails(HashMap<String, Object> item) {
        // The whole row map travels as a Serializable extra under "map", the key
        // MovieDetailsActivity reads.
        startActivity(new Intent(context, MovieDetailsActivity.class).putExtra("map", item));
    }

    public static void onSearchClick(MovieSearchActivity activity, View view) {
        activity.search(view);
    }

    /**
     * The row arrives as a raw HashMap from BaseAdapter's listener.
     */
    public static void onItemClick(MovieSearchActivity activity, View view, HashMap item, int position) {
        activity.openDetails(item);
    }
}
