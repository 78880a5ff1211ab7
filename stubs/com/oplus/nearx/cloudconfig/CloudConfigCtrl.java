// Stand-in for the remote config SDK's CloudConfigCtrl (com.oplus.nearx.cloudconfig): the controller that the
// SDK's adapter, listener and receiver classes in the tree are handed, with the context and state listener
// the host built it with. The app's remote config runs on TangramConfigCtrl (stubs/com/heytap/nearx/tangramconfig);
// this SDK is not rebuilt, and no configuration server is reached.
package com.oplus.nearx.cloudconfig;

import android.content.Context;
import app.cloudconfig.internal.ConfigStateListener;
import app.datacache.CloudLogger;
import com.heytap.common.LogLevel;

public class CloudConfigCtrl {

    private final CloudLogger logger = new CloudLogger(LogLevel.LEVEL_INFO);
    private final Context context;
    private final ConfigStateListener stateListener;

    public CloudConfigCtrl(Context context, ConfigStateListener stateListener) {
        this.context = context;
        this.stateListener = stateListener;
    }

    /** The logger that the controller's retry policy and adapters write to. */
    public CloudLogger getLogger() {
        return logger;
    }

    public Context getContext() {
        return context;
    }

    public ConfigStateListener getStateListener() {
        return stateListener;
    }

    /** Asks the server for newer configs: with no server, no check starts. */
    public boolean checkUpdate(boolean force) {
        return false;
    }
}
