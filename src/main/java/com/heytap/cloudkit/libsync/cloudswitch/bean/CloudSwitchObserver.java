// Stand-in for the cloud kit SDK's CloudSwitchObserver: a content observer of one cloud switch's settings entry.
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import android.database.ContentObserver;
import android.os.Handler;

public abstract class CloudSwitchObserver extends ContentObserver {

    public CloudSwitchObserver(Handler handler) {
        super(handler);
    }
}
