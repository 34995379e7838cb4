/*
 * Subclassing TypeToken keeps the generic list-of-maps type, so Gson can deserialize it.
 */
package com.app.yd.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class AppListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
