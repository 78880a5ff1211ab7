// Stands in for the cloud kit SDK's CloudLogConfigMsg (com.heytap.cloudkit): a pushed log setting.
package com.heytap.cloudkit.libcommon.log;

public class CloudLogConfigMsg {
    private String tracePkg;

    public String getTracePkg() {
        return tracePkg;
    }
}
