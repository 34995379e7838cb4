package com.app.media;

import java.util.HashMap;

import reflect.GenericType;

public final class NewsTypeToken extends GenericType<HashMap<String, Object>> {
}
