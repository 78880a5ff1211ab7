package com.ixtavio.ad.st.utils;

import android.content.Context;

/**
 * The statistics engine's start config: the brand and region it reports for. Statistics are not
 * rebuilt here (no statistics server), so nothing is configured.
 */
public final class InitConfig {
    private InitConfig() {
    }

    public static void resetConfig() {
    }

    public static void putConfig(Context context, String value) {
    }

    public static void putExtraConfig(Context context, String value) {
    }

    public static void applyConfig(Context context) {
    }
}
