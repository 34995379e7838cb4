package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps the full ArrayList<HashMap<String, Object>> type available for JSON parsing.
 */
public final class ListOfMapsTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
