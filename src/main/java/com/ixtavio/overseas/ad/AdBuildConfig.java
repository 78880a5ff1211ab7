package com.ixtavio.overseas.ad;

/**
 * Build flags of the ad SDK.
 */
public final class AdBuildConfig {
    public static final boolean isRelease = true;

    private AdBuildConfig() {
    }
}
