// Stand-in for the remote config SDK's CloudConfigCtrl (com.oplus.nearx.cloudconfig): the controller that the
// SDK's adapter and listener interfaces in the tree are handed. The app's remote config runs on
// TangramConfigCtrl (stubs/com/heytap/nearx/tangramconfig); this SDK is not rebuilt.
package com.oplus.nearx.cloudconfig;

import app.datacache.CloudLogger;
import com.heytap.common.LogLevel;

public class CloudConfigCtrl {

    private final CloudLogger logger = new CloudLogger(LogLevel.LEVEL_INFO);

    /** The logger that the controller's retry policy and adapters write to. */
    public CloudLogger getLogger() {
        return logger;
    }
}
