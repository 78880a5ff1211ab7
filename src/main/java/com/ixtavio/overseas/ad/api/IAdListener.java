package com.ixtavio.overseas.ad.api;

/**
 * Hears what happens to a shown ad.
 */
public interface IAdListener {
    void onAdExpose();

    void onAdClick();

    void onAdClose();

    void onAdDismissed();

    void onAdError(int code, String msg);
}
