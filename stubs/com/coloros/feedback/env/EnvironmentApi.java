// Stands in for the feedback SDK's environment API (com.coloros.feedback.env), which names the
// questionnaire (CDP) server of the environment in use. The maker's server is not reached: the
// server is the setting cdp_server_url in the questionnaire's preferences file questionnaire_prefs
// (a server on this machine stands in for it); with none set, the URL is empty and nothing is asked.
package com.coloros.feedback.env;

import android.app.ActivityThread;
import android.content.Context;

public final class EnvironmentApi {
    public static final String KEY_CDP_SERVER_URL = "cdp_server_url";
    private static final String PREFS_NAME = "questionnaire_prefs";

    private EnvironmentApi() {
    }

    /** The server's base URL ending in "/", or "" when none is set. */
    public static String getCDPServerUrl() {
        Context context = ActivityThread.currentApplication();
        String url = context == null ? null
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_CDP_SERVER_URL, null);
        if (url == null || url.isEmpty()) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** The environment that the requests name: the release one, the only one here. */
    public static String getCDPMode() {
        return "release";
    }
}
