// Stands in for the cloud kit SDK's CloudEnv (com.heytap.cloudkit): the server environment.
package com.heytap.cloudkit.libcommon.config;

public enum CloudEnv {
    RELEASE, PRE, TEST1
}
