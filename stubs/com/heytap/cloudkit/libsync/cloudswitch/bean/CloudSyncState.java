// Stands in for the cloud kit SDK's CloudSyncState (com.heytap.cloudkit): the sync state that the app
// reports.
package com.heytap.cloudkit.libsync.cloudswitch.bean;

public enum CloudSyncState {
    DEFAULT, START, FINISH
}
