// Stands in for the cloud kit SDK's CloudRecoveryRequestSource (com.heytap.cloudkit): why a recovery
// runs.
package com.heytap.cloudkit.libsync.metadata.helper;

public enum CloudRecoveryRequestSource {
    MANUAL, START_APP, PUSH, NEED_FETCH, OTHERS
}
