/*
 * Runs one of two UI tasks, chosen by the type code given to the constructor. Type 0 passes a
 * String to BuyerWelfareActivity.invokeShowSavedPath. Any other type fills a GameFragment's list
 * view with its list data and opens GameBrowserActivity when an item is tapped. The target and arg
 * objects are cast according to the type, so callers must pair them to match.
 */
package com.app.media;

import android.content.Intent;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.yd.adapter.GameAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.databinding.FragmentMovieBinding;
import com.app.yd.fragment.GameFragment;

import java.util.HashMap;

public final class GameGridRunnable implements Runnable {
	public final int type;
	public final Object target;
	public final Object arg;

	@Override
	public final void run() {
		// Only 0 is matched explicitly, so every other value falls into the grid branch.
		switch (type) {
			case 0:
				BuyerWelfareActivity.invokeShowSavedPath((BuyerWelfareActivity) target, (String) arg);
				break;
			default:
				GameFragment fragment = (GameFragment) target;
				FragmentMovieBinding binding = (FragmentMovieBinding) arg;
				BaseAdapter adapter = new GameAdapter(GameFragment.getListmap(fragment));
				// The click handler reads the fragment's list again at click time and takes the
				// row at position p.
				adapter.setOnItemClickListener((v, m, p) -> {
					Intent intent = new Intent(v.getContext(), GameBrowserActivity.class);
					// The extra's value is built from a row of the fragment's list, so p must
					// still be a valid index when the tap happens.
					intent.putExtra(GameFragment.stringDecrypt("", 2), GameFragment.stringDecrypt("", 2) + ((HashMap) GameFragment.getListmap(fragment).get(p)).get(GameFragment.stringDecrypt("", 2)));
					v.getContext().startActivity(intent);
				});
				// Starting the transition before the layout manager and adapter are swapped lets
				// the change animate.
				TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
				// Lays out a vertical staggered grid with three columns.
				binding.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
				binding.rv.setAdapter(adapter);
				break;
		}
	}

	public GameGridRunnable(final int type, final Object target, final Object arg) {
		this.type = type;
		this.target = target;
		this.arg = arg;
	}
}
