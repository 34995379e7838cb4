package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Carries the HashMap<String, Object> generic type to Gson at runtime.
 */
public final class ZipConfigTypeToken extends TypeToken<HashMap<String, Object>> {}
