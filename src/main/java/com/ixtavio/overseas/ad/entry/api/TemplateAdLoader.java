/*
 * A public template-ad loader that passes every load, preload and cached-ad request on to one
 * internal implementation. That implementation is created once per instance for a given placement
 * and listener.
 */
package com.ixtavio.overseas.ad.entry.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.template.ITemplateAd;
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;
import com.ixtavio.overseas.ad.entry.nv.interapi.CachedTemplateAdLoader;
import com.ixtavio.overseas.ad.entry.nv.interapi.TemplateAdLoaderImpl;

public final class TemplateAdLoader implements CachedTemplateAdLoader {
    /**
     * The delegate is built in the constructor and never swapped, so all calls on this instance go
     * to the same placement and listener.
     */
    private final CachedTemplateAdLoader templateAdLoaderImpl;

    /**
     * The arguments go straight to the implementation. No checks are made on them here.
     */
    public TemplateAdLoader(Context context, String posId, ITemplateAdListener listener) {
        templateAdLoaderImpl = new TemplateAdLoaderImpl(context, posId, listener);
    }

    @Override
    public void loadAd(ReqNativeAdParams reqNativeAdParams) {
        templateAdLoaderImpl.loadAd(reqNativeAdParams);
    }

    @Override
    public void preLoadAd(ReqNativeAdParams reqNativeAdParams) {
        templateAdLoaderImpl.preLoadAd(reqNativeAdParams);
    }

    @Override
    public ITemplateAd loadCacheAd() {
        return templateAdLoaderImpl.loadCacheAd();
    }
}
