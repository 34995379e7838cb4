package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps the full HashMap<String, Object> type so the music response parses as a map.
 */
public final class MusicInfoTypeToken extends TypeToken<HashMap<String, Object>> {
}
