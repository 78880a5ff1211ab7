package com.ixtavio.overseas.ad.entry.api;

import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;

/**
 * Loads the ads of one position: from the cache, now, or ahead of time.
 */
public interface IMultiAdLoader {
    IMultipleAd loadCacheAd();

    void loadAd(ReqNativeAdParams reqAdParams);

    void preLoadAd(ReqNativeAdParams reqAdParams);

    void release();
}
