package com.ixtavio.overseas.ad.api.template;

import com.ixtavio.overseas.ad.api.IBaseAdListener;

import java.util.List;

/**
 * Hears the result of a request for a list of template ads.
 */
public interface ITemplateAdsListListener extends IBaseAdListener {
    void onTemplateAdLoaded(List<ITemplateAd> adList, TemplateAdType type);
}
