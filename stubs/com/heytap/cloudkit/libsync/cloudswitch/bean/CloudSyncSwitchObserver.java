// Stands in for the cloud kit SDK's CloudSyncSwitchObserver (com.heytap.cloudkit): told on its handler
// when the cloud sync switch changes.
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import android.os.Handler;

public abstract class CloudSyncSwitchObserver {
    private final Handler handler;

    public CloudSyncSwitchObserver(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    public abstract void onSyncSwitchChange(SwitchState switchState, boolean isChangeBySdk);
}
