package com.app.yd.fragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class InformListTypeToken extends reflect.GenericType<ArrayList<HashMap<String, Object>>> {
}
