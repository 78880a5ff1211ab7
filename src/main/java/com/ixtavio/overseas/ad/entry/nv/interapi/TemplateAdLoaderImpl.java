/*
 * Template ad loader bound to one placement id and one listener. Each call rebuilds the request
 * parameters with useTemplate forced on and passes them to AdEntryManager.loadTemplateAd.
 * preLoadAd differs from loadAd only by also setting the preload flag. loadCacheAd returns the
 * manager's template ad for the placement, or null before initialization has completed.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.AdInitCallbacks;
import com.ixtavio.overseas.ad.api.template.ITemplateAd;
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;

public class TemplateAdLoaderImpl implements CachedTemplateAdLoader {

    private final Context context;
    private final String posId;
    private final ITemplateAdListener listener;

    public TemplateAdLoaderImpl(Context context, String posId, ITemplateAdListener listener) {

        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    @Override
    public void loadAd(ReqNativeAdParams reqNativeEntryAdParams) {
        AdLogUtils.d("TemplateAdLoaderImpl","loadAd posId>>"+posId + " reqAdParams>>"+(reqNativeEntryAdParams != null ? reqNativeEntryAdParams.toString() : "null"));
        // A null request becomes default parameters with only useTemplate set. Otherwise
        // newBuilder starts from the caller's values and useTemplate is forced on.
        if(reqNativeEntryAdParams == null) {
            AdLogUtils.d("TemplateAdLoaderImpl","loadAd...null == reqNativeEntryAdParams!");
            reqNativeEntryAdParams = new ReqNativeAdParams.Builder().setUseTemplate(true).build();
        } else {
            reqNativeEntryAdParams = reqNativeEntryAdParams.newBuilder().setUseTemplate(true).build();
        }
        AdEntryManager.getInstance().loadTemplateAd(context, posId, reqNativeEntryAdParams, listener);
    }

    @Override
    public ITemplateAd loadCacheAd() {
        // Until initialization completes the manager is not queried, and callers get null.
        if (!AdInitCallbacks.getHasInitComplete()) {
            return null;
        }
        return AdEntryManager.getInstance().getTemplateAd(posId);
    }

    @Override
    public void preLoadAd(ReqNativeAdParams reqNativeEntryAdParams) {
        AdLogUtils.d("TemplateAdLoaderImpl","loadAd posId>>"+posId + " reqAdParams>>"+(reqNativeEntryAdParams != null ? reqNativeEntryAdParams.toString() : "null"));
        ReqNativeAdParams.Builder builder = null;
        if(reqNativeEntryAdParams == null) {
            AdLogUtils.d("TemplateAdLoaderImpl","loadAd...null == reqNativeEntryAdParams!");
            builder = new ReqNativeAdParams.Builder();
        } else {
            builder = reqNativeEntryAdParams.newBuilder();
        }
        // Both flags are set regardless of what the caller's parameters held, so preload requests
        // are always template requests.
        builder.setPreload(true);
        builder.setUseTemplate(true);
        AdEntryManager.getInstance().loadTemplateAd(context, posId, builder.build(), listener);
    }

}
