// Stand-in for the ad SDK's common storage library (com.ixtavio.cmn.an.io.sp): one
// SharedPreferences file, written with apply().
package com.ixtavio.cmn.an.io.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SPEngine {
    private final SharedPreferences prefs;

    public SPEngine(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    /**
     * Stores a String, Long, Integer or Boolean; null removes the key.
     */
    public void putAndApply(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
