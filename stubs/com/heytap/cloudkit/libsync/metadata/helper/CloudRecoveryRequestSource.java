// Stands in for the cloud kit SDK's CloudRecoveryRequestSource (com.heytap.cloudkit): why a recovery
// runs.
package com.heytap.cloudkit.libsync.metadata.helper;

public enum CloudRecoveryRequestSource {
    MANUAL(0), START_APP(1), PUSH(2), NEED_FETCH(3), OTHERS(4);

    private final int type;

    CloudRecoveryRequestSource(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
