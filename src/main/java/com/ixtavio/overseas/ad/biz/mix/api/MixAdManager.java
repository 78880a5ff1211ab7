/*
 * Public singleton front for the mixed ad manager. It forwards every IMixAdManager call unchanged
 * to a MixAdManagerImpl that it creates once. The instance lives in InstanceHolder and is built
 * when that holder class is first initialized, which the JVM does once and thread-safely. All
 * callers therefore share the same implementation and whatever state it keeps.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import com.ixtavio.overseas.ad.api.ITemplateIconListAdsListener;
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener;
import com.ixtavio.overseas.ad.biz.mix.interapi.MixAdManagerImpl;
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse;

public final class MixAdManager implements IMixAdManager {

    /**
     * Created in the private constructor. Every method passes its arguments to this delegate
     * unchanged and returns its result.
     */
    private final IMixAdManager delegate;

    private MixAdManager() {
        delegate = new MixAdManagerImpl();
    }

    public static MixAdManager getInstance() {
        return InstanceHolder.getInstance();
    }


    @Override
    public void enableDebugLog() {
        delegate.enableDebugLog();
    }

    @Override
    public void init(MixInitParam mixInitParam) {
        delegate.init(mixInitParam);
    }

    @Override
    public void requestMixAd(String mixAdServer, long timeOut, MixAdRequest mixAdRequest,
                             ITemplateAdListener mixAdListener) {
        delegate.requestMixAd(mixAdServer, timeOut, mixAdRequest, mixAdListener);
    }

    @Override
    public void requestMixAdList(String mixAdServer, long timeOut, MixAdRequest mixAdRequest,
                                 IMixAdListListener mixAdListener) {
        delegate.requestMixAdList(mixAdServer, timeOut, mixAdRequest, mixAdListener);
    }

    @Override
    public void requestMixBidAd(String mixAdServer, long timeOut, MixAdRequest adRequest,
                                IMixBidAdDataListener mixBidAdDataListener) {
        delegate.requestMixBidAd(mixAdServer, timeOut, adRequest, mixBidAdDataListener);
    }

    @Override
    public InnerMixAdResponse requestMixOnline(String mixAdServer, long timeOut, MixAdRequest mixAdRequest) {
        return delegate.requestMixOnline(mixAdServer, timeOut, mixAdRequest);
    }

    /**
     * Deprecated overload that delivers list results to an ITemplateIconListAdsListener instead of
     * an IMixAdListListener. It forwards to the matching delegate overload.
     */
    @Deprecated
    @Override
    public void requestMixAdList(String mixAdServer, long timeOut, MixAdRequest mixAdRequest,
                                 ITemplateIconListAdsListener mixAdListener) {
        delegate.requestMixAdList(mixAdServer, timeOut, mixAdRequest, mixAdListener);
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, not when
     * MixAdManager itself is loaded.
     */
    public static class InstanceHolder {
        private final static MixAdManager INSTANCE = new MixAdManager();

        public static MixAdManager getInstance() {
            return INSTANCE;
        }
    }

}
