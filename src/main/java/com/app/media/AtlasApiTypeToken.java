/*
 * Captures the generic type list of string-to-object maps so Gson can deserialize into it.
 */
package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class AtlasApiTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {}
