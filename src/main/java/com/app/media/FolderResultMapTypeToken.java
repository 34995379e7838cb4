package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps the full HashMap<String, Object> type so the folder response parses as a map.
 */
public final class FolderResultMapTypeToken extends TypeToken<HashMap<String, Object>> {
}
