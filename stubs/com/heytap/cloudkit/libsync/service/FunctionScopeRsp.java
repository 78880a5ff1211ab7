// Stands in for the cloud kit SDK's FunctionScopeRsp (com.heytap.cloudkit): whether the cloud function
// is offered in this region.
package com.heytap.cloudkit.libsync.service;

public class FunctionScopeRsp {
    private boolean globalEnabled;
    private String ocloudRegionState;

    public boolean getGlobalEnabled() {
        return globalEnabled;
    }

    public String getOcloudRegionState() {
        return ocloudRegionState;
    }
}
