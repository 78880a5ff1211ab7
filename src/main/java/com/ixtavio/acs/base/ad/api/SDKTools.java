package com.ixtavio.acs.base.ad.api;

import com.ixtavio.acs.base.ad.api.params.SDKVersionParams;

/**
 * The brand ad SDK's process-wide state: its version, when it started, whether the app is in the
 * background, and how often (seconds) the material list may be pulled.
 */
public final class SDKTools {
    private static final long DEFAULT_AD_LIST_INTERVAL = 3600;
    private static volatile SDKVersionParams sdkVersionParams = new SDKVersionParams.Builder().build();
    private static volatile long initTime;
    private static volatile boolean isProcessBackground;

    private SDKTools() {
    }

    public static void setSDKVersionParams(SDKVersionParams params) {
        sdkVersionParams = params;
    }

    public static SDKVersionParams getSDKVersionParams() {
        return sdkVersionParams;
    }

    public static void setInitTime(long time) {
        initTime = time;
    }

    public static long getInitTime() {
        return initTime;
    }

    public static void setIsProcessBackground(boolean background) {
        isProcessBackground = background;
    }

    public static boolean getIsProcessBackground() {
        return isProcessBackground;
    }

    public static long getAdListInterval() {
        return DEFAULT_AD_LIST_INTERVAL;
    }
}
