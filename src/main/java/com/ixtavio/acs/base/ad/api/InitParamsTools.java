package com.ixtavio.acs.base.ad.api;

import com.ixtavio.acs.base.ad.api.params.InitParams;

/**
 * Keeps the brand ad SDK's init params, the current enter id and whether the app may use the
 * open id, for the loaders and reports.
 */
public final class InitParamsTools {
    private static volatile InitParams initParams;
    private static volatile String enterId;
    private static volatile boolean appOuidStatus;

    private InitParamsTools() {
    }

    public static void setInitParams(InitParams params) {
        initParams = params;
    }

    public static InitParams getInitParams() {
        return initParams;
    }

    public static void setEnterId(String id) {
        enterId = id;
    }

    public static String getEnterId() {
        return enterId;
    }

    public static void setAppOuidStatus(boolean status) {
        appOuidStatus = status;
    }
}
