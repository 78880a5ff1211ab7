/*
 * Contract for loaders that either load or preload ads from request parameters.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;

public interface INativeAdLoader {

    void loadAd(ReqNativeAdParams reqAdParams);

    void preLoadAd(ReqNativeAdParams reqAdParams);
}
