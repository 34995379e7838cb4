package com.app.media;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.app.yd.base.BaseAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import adapterimpl.ItemAdapterImpl;
import adapters.AdapterProvider;
import adapters.ItemAdapter;
import collection.ItemCollection;
import listener.OnItemClickListener;
import primitives.IntArrays;
import rating.HeartRating;
import rating.PercentRating;
import rating.RatingData;
import rating.StarRating;
import rating.ThumbRating;
import serializer.ItemSerializer;
import tasks.Tasks;

/**
 * One class serves several callback roles; only fromBundle looks at type.
 */
public final class BundleRouter implements BaseAdapter.ItemBinder, RatingData.Creator, OnItemClickListener, AdapterProvider {
	public final int type;

	@Override
	public final void accept(final Object o) {
		((Tasks.Task) o).run();
	}

	@Override
	public final void onItemClick(final View view, final int i, final Object o) {
		AtlasActivity.forwardLambda1(view, (HashMap) o, i);
	}

	@Override
	public final ItemAdapter[] getAdapters(final Uri uri, final Map map) {
		return buildAdapters();
	}

	public final ItemAdapter[] buildAdapters() {
		// Builds a new one-element array on every call; uri and map are not used.
		return new ItemAdapter[]{new ItemAdapterImpl()};
	}

	@Override
	public final RatingData fromBundle(final Bundle bundle) {
		switch (type) {
		    case 1:
				// The stored rating kind selects the matching creator.
				final int ratingKind = bundle.getInt(Integer.toString(0, 36), -1);
				final RatingData result;
				if (ratingKind == 0) result = HeartRating.INSTANCE.fromBundle(bundle);
				else if (ratingKind == 1) result = PercentRating.INSTANCE.fromBundle(bundle);
				else if (ratingKind == 2) result = StarRating.INSTANCE.fromBundle(bundle);
				else if (ratingKind == 3) result = ThumbRating.INSTANCE.fromBundle(bundle);
				else throw new IllegalArgumentException(android.support.v4.media.ufeddu628u640u642_2.ثيغه("Unknown RatingType: ", ratingKind));
				return result;
			default:
				// getClass() acts as a null check, so a missing nested bundle or array fails here
				// at once.
				final Bundle serializerBundle = bundle.getBundle(Integer.toString(0, 36));
				serializerBundle.getClass();
				final ItemSerializer serializer = (ItemSerializer) ItemSerializer.INSTANCE.fromBundle(serializerBundle);
				final int[] ints = bundle.getIntArray(Integer.toString(1, 36));
				ints.getClass();
				// An empty array maps to the shared empty list; otherwise the slice covers the
				// whole array.
				return new ItemCollection(serializer, ints.length == 0 ? Collections.emptyList() : new IntArrays.Slice(0, ints.length, ints));
		}
	}

	public BundleRouter(final int type) {
		this.type = type;
	}
}
