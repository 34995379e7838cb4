/*
 * Carries the list-of-maps generic type that Gson needs to parse notice rows.
 */
package com.app.yd.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class InformListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
