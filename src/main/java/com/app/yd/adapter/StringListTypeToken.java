package com.app.yd.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class StringListTypeToken extends TypeToken<ArrayList<String>> {}
