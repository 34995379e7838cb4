/*
 * Gson type token that keeps the generic type HashMap<String, Object> for deserialising.
 */
package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class MusicResultTypeToken extends TypeToken<HashMap<String, Object>> {
}
