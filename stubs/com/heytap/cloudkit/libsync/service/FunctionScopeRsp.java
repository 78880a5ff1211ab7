// Stands in for the cloud kit SDK's FunctionScopeRsp (com.heytap.cloudkit): whether the cloud function
// is offered in this region, and the host that serves it.
package com.heytap.cloudkit.libsync.service;

public class FunctionScopeRsp {
    private boolean globalEnabled;
    public String ocloudRegionState;
    public String httpAddr;

    public boolean getGlobalEnabled() {
        return globalEnabled;
    }

    public String getOcloudRegionState() {
        return ocloudRegionState;
    }
}
