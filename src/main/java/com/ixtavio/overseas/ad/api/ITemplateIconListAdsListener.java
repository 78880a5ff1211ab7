package com.ixtavio.overseas.ad.api;

import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;

import java.util.List;

/**
 * Hears the result of a request for a list of template icon ads.
 */
public interface ITemplateIconListAdsListener extends IBaseAdListener {
    void onTemplateListIconAdsLoaded(List<AbstractTemplateAd> templateAds);
}
