package com.app.media;

import java.util.HashMap;

import typetoken.TypeCapture;

/**
 * Keeps HashMap<String, Object> past erasure so fromJson rebuilds that shape.
 */
public final class FavoriteMapTypeToken extends TypeCapture<HashMap<String, Object>> {}
