/*
 * Gson type token for the whole search response map.
 */
package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class SourceSearchMapTypeToken extends TypeToken<HashMap<String, Object>> {}
