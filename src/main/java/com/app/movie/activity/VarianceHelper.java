/*
 * Static helpers: one fills a map with four int entries, one adds a Glide cross-fade transition,
 * and one turns a mode number into a fixed name.
 */
package com.app.movie.activity;

import java.util.HashMap;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class VarianceHelper {

    /**
     * Values are boxed to Integer and stored in argument order, so a repeated key keeps the later
     * value. For example, with firstKey equal to secondKey, that key ends up mapped to second.
     */
    public static void putFourEntries(int first, HashMap map, String firstKey, int second, String secondKey, int third, String thirdKey, int fourth, String fourthKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
        map.put(thirdKey, third);
        map.put(fourthKey, fourth);
    }

    public static RequestBuilder<Drawable> crossFade(int duration, boolean enabled, RequestBuilder<Drawable> request) {
        // Duration is in milliseconds, and the request that transition returns is the builder to
        // keep using.
        return request.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(duration).setCrossFadeEnabled(enabled).build()));
    }

    public static String modeName(int mode) {
        if (mode == 1) {
            return "INVARIANT";
        } else if (mode == 2) {
            return "IN";
        } else if (mode == 3) {
            return "OUT";
        } else {
            return "null";
        }
    }
}
