package com.ixtavio.overseas.ad.api;

/**
 * Hears what happens to a shown ad.
 */
public interface IAdListener {
    /**
     * A listener that ignores every event, for ads nobody listens to.
     */
    IAdListener NONE = new IAdListener() {
        @Override
        public void onAdExpose() {
        }

        @Override
        public void onAdClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdError(int code, String msg) {
        }
    };

    void onAdExpose();

    void onAdClick();

    void onAdClose();

    void onAdDismissed();

    void onAdError(int code, String msg);
}
