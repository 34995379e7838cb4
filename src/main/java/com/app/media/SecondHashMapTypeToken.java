package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Records the same HashMap<String, Object> type as HashMapTypeToken2, through its superclass
 * signature.
 */
public final class SecondHashMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
