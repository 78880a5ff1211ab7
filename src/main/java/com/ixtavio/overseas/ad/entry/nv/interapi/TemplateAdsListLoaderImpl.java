/*
 * Loads lists of template ads for one placement id and reports to a single list listener through
 * AdEntryManager.loadTemplateAdsList. Both entry points rebuild the request with useTemplate
 * forced on, creating default parameters when null is passed. preLoadAd also sets the preload
 * flag, and the class offers no cached-ad lookup.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.template.ITemplateAdsListListener;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;

public class TemplateAdsListLoaderImpl implements ITemplateAdsListLoader {

    private final Context context;
    private final String posId;
    private final ITemplateAdsListListener listener;

    public TemplateAdsListLoaderImpl(Context context, String posId, ITemplateAdsListListener listener) {

        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void loadAd(ReqNativeAdParams reqNativeEntryAdParams) {
        AdLogUtils.d("TemplateAdsListLoaderImpl","loadAd posId>>"+posId + " reqAdParams>>"+(reqNativeEntryAdParams != null ? reqNativeEntryAdParams.toString() : "null"));
        // Example: loadAd(null) sends a request built from a fresh builder whose only explicitly
        // set flag is useTemplate.
        if(reqNativeEntryAdParams == null) {
            AdLogUtils.d("TemplateAdsListLoaderImpl","loadAd...null == reqNativeEntryAdParams!");
            reqNativeEntryAdParams = new ReqNativeAdParams.Builder().setUseTemplate(true).build();
        } else {
            reqNativeEntryAdParams = reqNativeEntryAdParams.newBuilder().setUseTemplate(true).build();
        }
        AdEntryManager.getInstance().loadTemplateAdsList(context, posId, reqNativeEntryAdParams, listener);
    }

    @Override
    public void preLoadAd(ReqNativeAdParams reqNativeEntryAdParams) {
        AdLogUtils.d("TemplateAdsListLoaderImpl","loadAd posId>>"+posId + " reqAdParams>>"+(reqNativeEntryAdParams != null ? reqNativeEntryAdParams.toString() : "null"));
        ReqNativeAdParams.Builder builder = null;
        if(reqNativeEntryAdParams == null) {
            AdLogUtils.d("TemplateAdsListLoaderImpl","loadAd...null == reqNativeEntryAdParams!");
            builder = new ReqNativeAdParams.Builder();
        } else {
            builder = reqNativeEntryAdParams.newBuilder();
        }
        // Preload differs from loadAd only by this flag, and the same listener is passed for both.
        builder.setPreload(true);
        builder.setUseTemplate(true);
        AdEntryManager.getInstance().loadTemplateAdsList(context, posId, builder.build(), listener);
    }
}
