/*
 * Dispatches a view click to one of five actions, chosen by the type code set in the constructor.
 * The target object is cast to whatever that type needs: an activity whose helper takes the click,
 * a ShortVideoCallback whose owner launches DownActivity with a shared-element animation, or a
 * plain Context. Any type code above 3 opens DownActivity directly.
 */
package com.app.media;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class ScreenClickListener implements View.OnClickListener {
	public final int type;
	public final Object target;

	@Override
	public final void onClick(final View view) {
		// The cast for each case must match the object given to the constructor, or a
		// ClassCastException is thrown on click.
		switch (type) {
			case 0:
				BrowserActivity.invokeBackClick((BrowserActivity) target, view);
				break;
			case 1:
				DownActivity.invokeHideSwitch((DownActivity) target, view);
				break;
			case 2:
				ShortVideoCallback callback = (ShortVideoCallback) target;
				ShortVideoActivity owner = callback.owner;
				// The clicked view is used as the shared element, so the new screen animates from
				// it.
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) owner.context, view, ShortVideoCallback.decode("2a5f4a56444344445f58"));
				ShortVideoActivity shortVideoActivity = owner;
				shortVideoActivity.startActivity(new Intent(shortVideoActivity.context, DownActivity.class), options.toBundle());
				break;
			case 3:
				VideoParseActivity.invokeOpenScaleDrawer((VideoParseActivity) target, view);
				break;
			default:
				// Type 4, used by MusicKgDownloadCallback's Snackbar action, and any other
				// unmatched value land here.
				final Context context = (Context) target;
				context.startActivity(new Intent(context, DownActivity.class));
				break;
		}
	}

	public ScreenClickListener(final int type, final Object target) {
		this.type = type;
		this.target = target;
	}
}
