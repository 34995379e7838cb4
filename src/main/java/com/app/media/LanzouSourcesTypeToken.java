/*
 * Captures the generic type ArrayList<HashMap<String, Object>> so Gson can build typed lists.
 */
package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class LanzouSourcesTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public LanzouSourcesTypeToken() {
    }
}
