/*
 * Carries the generic ArrayList<String> type so Gson can parse string lists.
 */
package com.app.yd.adapter;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

final class StringListTypeToken extends TypeToken<ArrayList<String>> {}
