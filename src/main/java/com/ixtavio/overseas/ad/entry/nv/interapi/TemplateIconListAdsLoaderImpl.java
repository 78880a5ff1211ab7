/*
 * Deprecated icon-list loader that stores a placement id and listener. It forwards each request as
 * given, possibly null, to the static TemplateIconAdsEntryManager.loadTemplateIconListAds.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

import com.ixtavio.overseas.ad.api.ITemplateIconListAdsListener;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;
import com.ixtavio.overseas.ad.entry.nv.interapi.templateicon.TemplateIconAdsEntryManager;

@Deprecated
public class TemplateIconListAdsLoaderImpl implements IconListAdsLoader {

    private final String posId;

    private final ITemplateIconListAdsListener listener;

    /**
     * Both arguments are stored as given, and nothing in this constructor throws.
     */
    public TemplateIconListAdsLoaderImpl(String posId
        , ITemplateIconListAdsListener listener) throws IllegalArgumentException {
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void loadIconListAds(ReqNativeAdParams reqNativeEntryAdParams) {
        AdLogUtils.d("TemplateIconListAdsLoaderImpl","loadAd posId>>"+posId + " reqAdParams>>"+(reqNativeEntryAdParams != null ? reqNativeEntryAdParams.toString() : "null"));
        // Unlike the template loaders, the parameters are neither defaulted when null nor flagged
        // with useTemplate here.
        TemplateIconAdsEntryManager.loadTemplateIconListAds(this.posId, reqNativeEntryAdParams, this.listener);
    }
}
