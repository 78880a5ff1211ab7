// Stand-in for the cloud kit SDK's CloudFullRecoveryBatchConfig: one entry of the server config's
// "fullRecoveryBatchSize" list (Gson fills it).
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

@Keep
public class CloudFullRecoveryBatchConfig {
    private String appId;
    private String container;
    private int batchSize;

    public String getAppId() {
        return appId;
    }

    public String getContainer() {
        return container;
    }

    public int getBatchSize() {
        return batchSize;
    }

    @Override
    public String toString() {
        return "CloudFullRecoveryBatchConfig{appId='" + appId + "', container='" + container + "', batchSize=" + batchSize + '}';
    }
}
