package com.app.yd.fragment;

import java.util.ArrayList;
import java.util.HashMap;

import types.TypeHolder;

public final class WallHashMapListType extends TypeHolder<ArrayList<HashMap<String, Object>>> {
}
