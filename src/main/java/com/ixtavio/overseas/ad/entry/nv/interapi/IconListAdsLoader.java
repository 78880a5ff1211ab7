package com.ixtavio.overseas.ad.entry.nv.interapi;

import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;

/**
 * Icon-list loading contract, separate from INativeAdLoader and without a preload call.
 */
public interface IconListAdsLoader {

    void loadIconListAds(ReqNativeAdParams reqAdParams);
}
