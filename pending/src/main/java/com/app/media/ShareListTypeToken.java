package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import typetoken.TypeCapture;

/**
 * Keeps ArrayList<HashMap<String, Object>> past erasure so fromJson rebuilds that shape.
 */
public final class ShareListTypeToken extends TypeCapture<ArrayList<HashMap<String, Object>>> {}
