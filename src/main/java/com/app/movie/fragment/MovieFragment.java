package com.app.movie.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.app.movie.activity.MovieItemClickListener;
import com.app.movie.adapter.MovieHotAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentMovieBinding;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import common.HttpCallback;
import http.HttpRequest;
import json.JsonHelper;
import util.CardStyler;

/**
 * Movie list fragment driven by pull-to-refresh. The refresh listener fetches a JSON array of row
 * maps and replaces the listed rows. It ends the refresh as a success when any response arrives
 * and as a failure on error. lazyLoad, called on the first resume of each view, triggers
 * autoRefresh, so the first load goes through the same listener as a manual pull.
 */
public class MovieFragment extends BaseFragment<FragmentMovieBinding> {

    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMovieBinding binding, FragmentActivity activity) {
        MovieHotAdapter adapter = new MovieHotAdapter(listmap);
        // This replaces the adapter's default click listener.
        adapter.setOnItemClickListener(new MovieItemClickListener(1, this));
        binding.rv.setAdapter(adapter);
        binding.srl.setOnRefreshListener(refreshLayout -> {
            HttpRequest request = new HttpRequest();
            request.url = CardStyler.decryptString("");
            request.build().enqueue(new HttpCallback(1) {
                @Override
                public void onSuccess(int code, Object response) {
                    // The refresh ends before parsing, so the spinner stops even when the body
                    // cannot be parsed.
                    binding.srl.finishRefresh(true);
                    try {
                        ArrayList<HashMap<String, Object>> rows = JsonHelper.getInstance().fromJson((String) response, new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        // Clear-then-add keeps the list equal to the latest response. A null
                        // result from Gson throws in addAll and is caught below.
                        listmap.clear();
                        listmap.addAll(rows);
                        adapter.notifyDataSetChanged();
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception e) {
                    binding.srl.finishRefresh(false);
                }
            });
        });
    }

    @Override
    public void lazyLoad() {
        // autoRefresh starts the refresh animation and calls the listener set above.
        binding.srl.autoRefresh();
    }
}
