/*
 * Captures the ArrayList of HashMap type for Gson by subclassing TypeToken.
 */
package com.app.yd.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class WallHashMapListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
