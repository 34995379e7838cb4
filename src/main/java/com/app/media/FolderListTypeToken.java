package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token describing an ArrayList of String-to-Object HashMaps.
 */
public final class FolderListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
