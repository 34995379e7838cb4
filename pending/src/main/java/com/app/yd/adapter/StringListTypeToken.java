package com.app.yd.adapter;

import java.util.ArrayList;

import typeinfo.TypeHolder;

final class StringListTypeToken extends TypeHolder<ArrayList<String>> {}
