/*
 * A Gson type token for a single string-keyed map, used when re-reading a config value.
 */
package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class NewsTypeToken extends TypeToken<HashMap<String, Object>> {
}
