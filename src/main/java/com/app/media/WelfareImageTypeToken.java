package com.app.media;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps the map generic type available at runtime for JSON parsing.
 */
public final class WelfareImageTypeToken extends TypeToken<HashMap<String, Object>> {
    public WelfareImageTypeToken() {
    }
}
