package com.ixtavio.acs.splash.ui.api;

/**
 * A view that shows one brand ad.
 */
public interface ISplashAdView {
    void destroy();

    boolean isValid();
}
