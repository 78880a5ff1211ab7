package com.ixtavio.overseas.ad.api;

/**
 * Hears the result of a request for one ad of any kind.
 */
public interface IMultipleAdListener extends IBaseAdListener {
    /**
     * A listener that ignores the result, used once the caller has let go of its own.
     */
    IMultipleAdListener NONE = new IMultipleAdListener() {
        @Override
        public void onSuccess(IMultipleAd multipleAd) {
        }

        @Override
        public void onError(IErrorResult errorResult) {
        }
    };

    void onSuccess(IMultipleAd multipleAd);
}
