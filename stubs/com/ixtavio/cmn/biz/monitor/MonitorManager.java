// Stand-in for the ad SDK's monitoring service (com.ixtavio.cmn.biz.monitor), which no registry serves: nothing is monitored or sent.
package com.ixtavio.cmn.biz.monitor;

import android.content.Context;

public final class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();

    private MonitorManager() {
    }

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
