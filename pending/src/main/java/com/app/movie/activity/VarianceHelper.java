package com.app.movie.activity;

import java.util.HashMap;

import events.ListenerList;
import options.ImageOptions;
import player.PlayerEventListener;
import transform.ImageTransformation;

public final class VarianceHelper implements ListenerList.Event {

    /**
     * None of the constructor arguments are stored. Every instance therefore behaves the same in
     * invoke.
     */
    public VarianceHelper(int iterations, PlayerEventListener.EventInfo eventInfo, boolean testStart) {
    }

    /**
     * The ints are autoboxed to Integer. If keys repeat, the later put wins, so fourthKey
     * overrides any earlier equal key.
     */
    public static void putFourEntries(int first, HashMap map, String firstKey, int second, String secondKey, int third, String thirdKey, int fourth, String fourthKey) {
        map.put(firstKey, first);
        map.put(secondKey, second);
        map.put(thirdKey, third);
        map.put(fourthKey, fourth);
    }

    public static com.bumptech.glide.u641ufecdufea5ufed9_2 loadWithTransform(int radius, boolean preview, com.bumptech.glide.u641ufecdufea5ufed9_2 request) {
        return request.ﺝﺏﺩﺡ(ImageOptions.ofTransform(new ImageTransformation(radius, preview)));
    }

    /**
     * Codes 1 to 3 map to names. Any other value, including 0, returns the string "null", not a
     * null reference.
     */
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

    /**
     * Each listener in the list receives onPlayerEvent without arguments.
     */
    @Override
    public void invoke(Object o) {
        ((PlayerEventListener) o).onPlayerEvent();
    }
}
