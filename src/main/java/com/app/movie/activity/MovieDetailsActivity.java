package com.app.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.media.VideoParseBrowserActivity$1;
import com.app.movie.adapter.MovieHotAdapter;
import com.app.yd.base.BaseActivity;
import com.app.yd.databinding.ActivityMovieDetailsBinding;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import common.ActivityHolder;
import http.HttpRequest;
import json.JsonHelper;
import util.CardStyler;

public class MovieDetailsActivity extends BaseActivity<ActivityMovieDetailsBinding> {

    private HashMap<String, Object> map = new HashMap<>();
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void initActivity(Bundle savedInstanceState) {
        map = (HashMap<String, Object>) getIntent().getSerializableExtra("map");
        binding.detail.setText(String.valueOf(map.get("title")));
        binding.detail.setOnClickListener(new ViewClickDispatcher(0, this));
        binding.favorite.setOnClickListener(new DialogClickListener(this, map, 0));
        MovieHotAdapter adapter = new MovieHotAdapter(listmap);
        adapter.setOnItemClickListener(new MovieActionListener(0, this));
        binding.rv.setAdapter(adapter);
        HttpRequest request = new HttpRequest();
        request.url = CardStyler.decryptString("") + map.get("title");
        request.build().enqueue(new ActivityHolder(1) {
            @Override
            public void onSuccess(int code, Object response) {
                try {
                    ArrayList<HashMap<String, Object>> rows = JsonHelper.getInstance().fromJson((String) response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
                    }.getType());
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

    private void toggleDetail(View view) {
        binding.detail.setMaxLines(binding.detail.getMaxLines() == 2 ? Integer.MAX_VALUE : 2);
    }

    private void toggleFavorite(HashMap item, View view) {
        view.setSelected(!view.isSelected());
    }

    private void play(HashMap item) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(VideoParseBrowserActivity$1.stringDecrypt("5a6a73"), String.valueOf(item.get("url")));
        intent.putExtra(VideoParseBrowserActivity$1.stringDecrypt("5b70707564"), String.valueOf(item.get("title")));
        startActivity(intent);
    }

    public static void onDetailClick(MovieDetailsActivity activity, View view) {
        activity.toggleDetail(view);
    }

    public static void onFavoriteClick(MovieDetailsActivity activity, HashMap item, View view) {
        activity.toggleFavorite(item, view);
    }

    public static void onItemClicked(MovieDetailsActivity activity, View view, HashMap item, int position) {
        activity.play(item);
    }
}
