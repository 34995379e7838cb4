/*
 * Gson type token for the list of search result rows.
 */
package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public final class SourceSearchListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {}
