/*
 * Stand-in for com.base.mclibrary (the maker's own library, not served by any registry), written
 * from its callers: JSON to and from objects with Gson.
 */
package com.base.mclibrary.utils.function;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonPraise {
    private static final Gson GSON = new Gson();

    public static String objToJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** The list in {@code json} (of the given list type); empty, never null, when there is none. */
    public static List opt001ListData(String json, Type type) {
        List list = null;
        if (!TextUtils.isEmpty(json)) {
            list = GSON.fromJson(json, type);
        }
        return list == null ? new ArrayList() : new ArrayList(list);
    }
}
