// Stands in for the cloud kit SDK's CloudLogLevel (com.heytap.cloudkit).
package com.heytap.cloudkit.libcommon.config;

public enum CloudLogLevel {
    LEVEL_NONE, LEVEL_DEBUG
}
