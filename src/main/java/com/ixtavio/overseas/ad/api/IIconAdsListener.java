package com.ixtavio.overseas.ad.api;

import android.view.View;

/**
 * Hears each icon ad of a request as it loads, or the request's error.
 */
public interface IIconAdsListener {
    void onAdLoaded(IMultipleAd iconAd, View iconView);

    void onAdsLoadError(IErrorResult error);
}
