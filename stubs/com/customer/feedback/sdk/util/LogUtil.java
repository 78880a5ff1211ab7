// Stands in for the customer feedback SDK's LogUtil (com.customer.feedback.sdk.util): its messages go
// to the system log.
package com.customer.feedback.sdk.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
