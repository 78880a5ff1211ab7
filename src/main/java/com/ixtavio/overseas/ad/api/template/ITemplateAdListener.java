package com.ixtavio.overseas.ad.api.template;

import com.ixtavio.overseas.ad.api.IBaseAdListener;

/**
 * Hears the result of a request for one template ad.
 */
public interface ITemplateAdListener extends IBaseAdListener {
    void onTemplateAdLoaded(ITemplateAd templateAd);
}
