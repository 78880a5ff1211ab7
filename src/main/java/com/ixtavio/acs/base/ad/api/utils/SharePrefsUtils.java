/*
 * Static accessors over one private SharedPreferences file holding a prefetch position string and
 * a last-update timestamp. Each method looks the file up from the given context; a null context
 * makes reads return null or 0 and makes writes do nothing.
 */
package com.ixtavio.acs.base.ad.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The brand-ad SDK's stored values: the prefetched position ids and when the cached ads were last
 * updated.
 */
public final class SharePrefsUtils {
    private static final String SP_NAME = "acs_brand_ad";
    private static final String KEY_PREFETCH_POS = "prefetch_pos";
    private static final String KEY_LAST_UPDATE_CACHED_AD_TIME = "last_update_cached_ad_time";

    private SharePrefsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefetchPos(Context context) {
        SharedPreferences sp = prefs(context);
        return sp == null ? null : sp.getString(KEY_PREFETCH_POS, null);
    }

    public static void setPrefetchPos(Context context, String prefetchPos) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            // apply updates memory at once and writes the file in the background, so a getter
            // called right after sees the new value.
            sp.edit().putString(KEY_PREFETCH_POS, prefetchPos).apply();
        }
    }

    public static long getLastUpdateCachedAdTime(Context context) {
        SharedPreferences sp = prefs(context);
        // Returns 0 both when nothing was stored and when the context is null.
        return sp == null ? 0L : sp.getLong(KEY_LAST_UPDATE_CACHED_AD_TIME, 0L);
    }

    public static void setLastUpdateCachedAdTime(Context context, long time) {
        SharedPreferences sp = prefs(context);
        if (sp != null) {
            sp.edit().putLong(KEY_LAST_UPDATE_CACHED_AD_TIME, time).apply();
        }
    }
}
