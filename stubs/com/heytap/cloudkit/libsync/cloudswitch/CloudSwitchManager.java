// Stands in for the cloud kit SDK's CloudSwitchManager (com.heytap.cloudkit); callers lock on it while
// they read the switch.
package com.heytap.cloudkit.libsync.cloudswitch;

public class CloudSwitchManager {
    private static final CloudSwitchManager INSTANCE = new CloudSwitchManager();

    public static CloudSwitchManager getInstance() {
        return INSTANCE;
    }
}
