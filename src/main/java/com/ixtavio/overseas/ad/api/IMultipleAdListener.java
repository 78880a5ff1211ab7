package com.ixtavio.overseas.ad.api;

/**
 * Hears the result of a request for one ad of any kind.
 */
public interface IMultipleAdListener extends IBaseAdListener {
    void onSuccess(IMultipleAd multipleAd);
}
