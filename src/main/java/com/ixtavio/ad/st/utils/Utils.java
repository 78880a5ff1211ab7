package com.ixtavio.ad.st.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ixtavio.ad.st.STReportManager;

import java.util.Map;

/**
 * The statistics engine's work. Statistics are not rebuilt here (no statistics server): an event is
 * not sent, and its listener hears so.
 */
public final class Utils {
    private Utils() {
    }

    public static void startTimerByData(Context context) {
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void onAppPause() {
    }

    public static void onAppResume(Context context) {
    }

    public static void reportEvent(Context context, Map<String, String> map, STReportManager.STEventListener listener) {
        if (listener != null) {
            listener.onEventReturn(false, -1);
        }
    }

    public static void reportAllData(Context context) {
    }
}
