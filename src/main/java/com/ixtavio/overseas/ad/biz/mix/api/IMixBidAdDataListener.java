/*
 * Callback for a mixed bid ad request. On success it receives the request, the bid ad, a list of
 * single bid placement ids and the multiple ads; on failure it receives an error result.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import com.ixtavio.overseas.ad.api.IBidAd;
import com.ixtavio.overseas.ad.api.IErrorResult;
import com.ixtavio.overseas.ad.api.IMultipleAd;

import java.util.List;

public interface IMixBidAdDataListener {

    void onMixBidAdDataLoaded(MixAdRequest adRequest, IBidAd bidAd, List<String> singleBidAdPlacementIds, List<IMultipleAd> multipleAds);

    void onError(IErrorResult errorResult);
}
