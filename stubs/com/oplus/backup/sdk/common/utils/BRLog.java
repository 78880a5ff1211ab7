// Stands in for the phone-clone app's backup/restore plugin SDK (not served): its log, written to logcat.
package com.oplus.backup.sdk.common.utils;

import android.util.Log;

public final class BRLog {
    private BRLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
