package com.ixtavio.acs.base.ad.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ad.overseas.base.utils.ContextHelper;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * Brand-ad helpers: where a downloaded material is saved, and the trace id carried in an ad's
 * transparent report data.
 */
public final class Utils {
    private static final String MAT_DIR = "acs_mat";
    private static final String SP_NAME = "acs_sdk";
    private static final String KEY_UUID = "uuid";
    private static final long MAT_KEEP_TIME = 5 * 24 * 60 * 60 * 1000L;

    private Utils() {
    }

    /**
     * The file of one material: the material folder, named after the URL's hash and the
     * material id.
     */
    public static String getMaterialSavePath(String url, int id) {
        Context context = ContextHelper.INSTANCE.getAppContext();
        File dir = new File(context != null ? context.getFilesDir() : new File(""), MAT_DIR);
        return new File(dir, Integer.toHexString(url != null ? url.hashCode() : 0) + "_" + id).getAbsolutePath();
    }

    /**
     * The "traceId" of the transparent JSON, or "" when it has none.
     */
    public static String getTraceId(String transparent) {
        if (TextUtils.isEmpty(transparent)) {
            return "";
        }
        try {
            return new JSONObject(transparent).optString("traceId", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The id this install reports with, made once and kept.
     */
    public static synchronized String getUUID(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * Deletes the stored materials that no ad has used for five days.
     */
    public static void clearInvalidMatInfo(Context context) {
        File[] files = new File(context.getFilesDir(), MAT_DIR).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (now - file.lastModified() > MAT_KEEP_TIME) {
                file.delete();
            }
        }
    }
}
