// Stands in for the phone-clone app's backup/restore plugin SDK (not served): the host's lock that keeps
// plugins from running over each other. No host holds it here, so there is nothing to clear.
package com.oplus.backup.sdk.component.plugin;

public final class LockManager {
    private static final LockManager INSTANCE = new LockManager();

    private LockManager() {
    }

    public static LockManager getInstance() {
        return INSTANCE;
    }

    public void clearLock() {
    }
}
