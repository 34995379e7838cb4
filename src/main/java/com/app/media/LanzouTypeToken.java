/*
 * A Gson type token for a list of string-keyed maps, which keeps the generic element type
 * available at runtime for deserialization.
 */
package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class LanzouTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
