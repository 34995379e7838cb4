package com.app.media;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.GenericType;

public final class LanzouTypeToken extends GenericType<ArrayList<HashMap<String, Object>>> {
}
