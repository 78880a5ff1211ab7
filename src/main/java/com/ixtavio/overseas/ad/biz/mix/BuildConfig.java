package com.ixtavio.overseas.ad.biz.mix;

/**
 * Build flags of the mix ad module.
 */
public final class BuildConfig {
    public static final boolean IS_RELEASE = true;

    private BuildConfig() {
    }
}
