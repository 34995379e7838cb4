/*
 * Gson type token that keeps the full generic type ArrayList<HashMap<String, Object>> for
 * deserialising.
 */
package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class ArrayListMapTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
