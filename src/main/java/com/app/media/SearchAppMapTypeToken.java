package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token describing a HashMap from String keys to Object values.
 */
public final class SearchAppMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
