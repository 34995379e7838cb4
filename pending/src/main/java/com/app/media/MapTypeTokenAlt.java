package com.app.media;

import java.util.HashMap;

/**
 * Subclassing keeps the map generic type available at runtime for JSON parsing.
 */
public final class MapTypeTokenAlt extends types.GenericType<HashMap<String, Object>> {
    public MapTypeTokenAlt() {
    }
}
