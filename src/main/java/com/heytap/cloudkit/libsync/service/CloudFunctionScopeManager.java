// Stand-in for the cloud kit SDK's CloudFunctionScopeManager: keeps the function scope that the server last
// gave (where the cloud is offered and which host serves it); null until fetched or after a host failed.
package com.heytap.cloudkit.libsync.service;

public final class CloudFunctionScopeManager {

    private static final CloudFunctionScopeManager INSTANCE = new CloudFunctionScopeManager();

    private volatile FunctionScopeRsp functionScopeRsp;

    private CloudFunctionScopeManager() {
    }

    public static CloudFunctionScopeManager getInstance() {
        return INSTANCE;
    }

    public FunctionScopeRsp getFunctionScopeRsp() {
        return functionScopeRsp;
    }

    public void setFunctionScopeRsp(FunctionScopeRsp functionScopeRsp) {
        this.functionScopeRsp = functionScopeRsp;
    }
}
