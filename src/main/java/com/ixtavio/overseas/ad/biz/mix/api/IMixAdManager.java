/*
 * Contract for the mixed ad manager, which is set up through init with a MixInitParam. Each
 * request names an ad server URL and a timeout and delivers results to a listener: a single
 * template ad, an ad list, or bid data. requestMixOnline instead returns its InnerMixAdResponse
 * directly to the caller.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import com.ixtavio.overseas.ad.api.ITemplateIconListAdsListener;
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener;
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse;

public interface IMixAdManager {
    void init(MixInitParam mixInitParam);
    void requestMixAd(String mixAdServer, long timeOut, MixAdRequest mixAdRequest, ITemplateAdListener mixAdListener);
    void requestMixAdList(String mixAdServer, long timeOut, MixAdRequest mixAdRequest, ITemplateIconListAdsListener mixAdListener);

    void requestMixAdList(final String mixAdServer, final long timeOut, final MixAdRequest mixAdRequest,
                               final IMixAdListListener mixAdListener);

    void requestMixBidAd(String mixAdServer, long timeOut, MixAdRequest mixAdRequest, IMixBidAdDataListener mixBidAdDataListener);

    void enableDebugLog();

    InnerMixAdResponse requestMixOnline(final String mixAdServer, final long timeOut, final MixAdRequest mixAdRequest);
}
