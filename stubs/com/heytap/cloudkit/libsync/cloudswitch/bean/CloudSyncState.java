// Stands in for the cloud kit SDK's CloudSyncState (com.heytap.cloudkit): the sync state that the app
// reports.
package com.heytap.cloudkit.libsync.cloudswitch.bean;

public enum CloudSyncState {
    DEFAULT(0), START(1), FINISH(2);

    public final int state;

    CloudSyncState(int state) {
        this.state = state;
    }

    /** The state that a stored value names; DEFAULT for an unknown one. */
    public static CloudSyncState getCloudSyncState(int state) {
        for (CloudSyncState syncState : values()) {
            if (syncState.state == state) {
                return syncState;
            }
        }
        return DEFAULT;
    }
}
