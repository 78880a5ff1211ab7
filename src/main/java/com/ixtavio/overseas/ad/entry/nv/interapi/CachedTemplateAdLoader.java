/*
 * Loader contract that adds a call returning a cached template ad.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

import com.ixtavio.overseas.ad.api.template.ITemplateAd;

public interface CachedTemplateAdLoader extends INativeAdLoader {

    /**
     * hit the cache data
     */
    ITemplateAd loadCacheAd();
}
