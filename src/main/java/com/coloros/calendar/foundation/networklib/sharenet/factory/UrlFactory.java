package com.coloros.calendar.foundation.networklib.sharenet.factory;

import android.content.Context;
import android.text.TextUtils;

import com.coloros.calendar.foundation.networklib.sharenet.HttpDataSource;
import com.coloros.calendar.foundation.networklib.sharenet.utils.SPUtils;

/**
 * The share server's address. It comes from the setting KEY_SERVER_URL (a server on this machine
 * stands in for the maker's); with none set, no share request is sent.
 */
public final class UrlFactory {
    public static final String KEY_SERVER_URL = "share_server_url";
    private static volatile String sBaseUrl;

    private UrlFactory() {
    }

    /** Reads the address again, after the environment or the setting changed. */
    public static void updateEnv() {
        Context context = HttpDataSource.getInstance().getContext();
        sBaseUrl = context == null ? null : SPUtils.getString(context, KEY_SERVER_URL);
    }

    /** The url of a path on the share server, or null when no server is set. */
    public static String getUrl(String path) {
        if (TextUtils.isEmpty(sBaseUrl)) {
            return null;
        }
        return sBaseUrl.endsWith("/") ? sBaseUrl + path : sBaseUrl + "/" + path;
    }
}
