/*
 * Read-only view of mixed ad data: its id, expiry time in milliseconds, imei, and per-position
 * AdPosData keyed by ad position id.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData;

import java.util.Map;

public interface IMixAdData {
    String getId();
    long getExpireTimeMillis();
    String getImei();
    Map<String, AdPosData> getPosMap();

    AdPosData getPosData(String adPosId);
}
