/*
 * Captures the generic type string-to-object map for Gson deserialization.
 */
package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class QqInfoTypeToken extends TypeToken<HashMap<String, Object>> {}
