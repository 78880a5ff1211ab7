/*
 * A public loader for lists of template ads that passes load and preload requests on to one
 * internal implementation. That implementation is created once per instance for a single placement
 * and listener.
 */
package com.ixtavio.overseas.ad.entry.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.template.ITemplateAdsListListener;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;
import com.ixtavio.overseas.ad.entry.nv.interapi.ITemplateAdsListLoader;
import com.ixtavio.overseas.ad.entry.nv.interapi.TemplateAdsListLoaderImpl;

public final class TemplateAdsListLoader implements ITemplateAdsListLoader{
    /**
     * This fixed delegate carries out every request made on this instance.
     */
    private final ITemplateAdsListLoader iTemplateAdsListLoader;

    /**
     * The context, placement id and listener are passed on unchecked.
     */
    public TemplateAdsListLoader(Context context, String posId, ITemplateAdsListListener listener) {
        iTemplateAdsListLoader = new TemplateAdsListLoaderImpl(context, posId, listener);
    }

    @Override
    public void loadAd(ReqNativeAdParams reqNativeAdParams) {
        iTemplateAdsListLoader.loadAd(reqNativeAdParams);
    }

    @Override
    public void preLoadAd(ReqNativeAdParams reqNativeAdParams) {
        iTemplateAdsListLoader.preLoadAd(reqNativeAdParams);
    }
}
