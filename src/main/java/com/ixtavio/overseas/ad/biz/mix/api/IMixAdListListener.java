package com.ixtavio.overseas.ad.biz.mix.api;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IBaseAdListener;

import java.util.List;

/**
 * Hears the result of a request for a list of mix ads.
 */
public interface IMixAdListListener extends IBaseAdListener {
    void onMixAdListLoad(List<IAdData> adList);
}
