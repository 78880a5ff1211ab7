// Stands in for the cloud kit SDK's CloudSpeedLimitController (com.heytap.cloudkit): keeps the lowest
// transfer speed the server last allowed.
package com.heytap.cloudkit.libsync.io.limit;

public final class CloudSpeedLimitController {
    private static final CloudSpeedLimitController INSTANCE = new CloudSpeedLimitController();

    private volatile long serverLimitSpeedMin;

    private CloudSpeedLimitController() {
    }

    public static CloudSpeedLimitController getInstance() {
        return INSTANCE;
    }

    public void setServerLimitConfig(long limitSpeedMin) {
        serverLimitSpeedMin = limitSpeedMin;
    }

    public long getServerLimitSpeedMin() {
        return serverLimitSpeedMin;
    }
}
