package com.ixtavio.overseas.ad.api;

/**
 * What every ad request's listener hears when the request fails.
 */
public interface IBaseAdListener {
    void onError(IErrorResult errorResult);
}
