package com.coloros.calendar.foundation.networklib.sharenet.utils;

import com.coloros.calendar.foundation.networklib.sharenet.bean.BizResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON of the share server.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A BizResult whose data is read as the class, or null for empty JSON.
     */
    public static <T> BizResult<T> fromJsonObj(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, TypeToken.getParameterized(BizResult.class, clazz).getType());
    }
}
