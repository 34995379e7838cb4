/*
 * Gson type token describing a HashMap from String keys to Object values.
 */
package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class ConfigTypeToken extends TypeToken<HashMap<String, Object>> {
}
