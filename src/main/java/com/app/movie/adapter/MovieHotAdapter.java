package com.app.movie.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.movie.activity.MovieActionListener;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.ItemMovieHotBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists movie row maps by their "title" value. The constructor installs a default
 * MovieActionListener. BaseAdapter keeps only one click listener, so any caller's
 * setOnItemClickListener replaces it.
 */
public class MovieHotAdapter extends BaseAdapter<HashMap<String, Object>> {

    public MovieHotAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
        setOnItemClickListener(new MovieActionListener(1, this));
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        // Using the position as the view type gives every row its own type. RecyclerView therefore
        // never reuses a holder from one position for another.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMovieHotBinding.class;
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        ItemMovieHotBinding binding = (ItemMovieHotBinding) viewBinding;
        // String.valueOf shows a missing title as the text "null".
        binding.title.setText(String.valueOf(item.get("title")));
    }
}
