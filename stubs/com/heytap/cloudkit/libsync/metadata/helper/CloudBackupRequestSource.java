// Stands in for the cloud kit SDK's CloudBackupRequestSource (com.heytap.cloudkit): why a backup runs.
package com.heytap.cloudkit.libsync.metadata.helper;

public enum CloudBackupRequestSource {
    MANUAL, DATA_CHANGE, OTHERS
}
