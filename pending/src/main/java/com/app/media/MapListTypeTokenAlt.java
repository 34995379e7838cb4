package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclassing keeps the list-of-maps generic type available at runtime for JSON parsing.
 */
public final class MapListTypeTokenAlt extends types.GenericType<ArrayList<HashMap<String, Object>>> {
    public MapListTypeTokenAlt() {
    }
}
