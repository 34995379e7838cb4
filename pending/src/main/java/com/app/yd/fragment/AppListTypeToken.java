package com.app.yd.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import reflect.TypeHolder;

public final class AppListTypeToken extends TypeHolder<ArrayList<HashMap<String, Object>>> {
}
