// Stands in for the cloud kit SDK's log uploader (com.heytap.cloudkit), which sends logs to the maker's
// server. No server is reached here: no trace session runs and no upload starts.
package com.heytap.cloudkit.libcommon.log;

import android.content.Context;

public class CloudLogger {
    public static String getCurrentTracePkg() {
        return null;
    }

    public static void startLogUpload(Context context) {
    }

    /** A pushed trace setting for another package: no trace session runs here, so there is none to set. */
    public static void applyLogConfig(Context context, CloudLogConfigMsg msg) {
    }
}
