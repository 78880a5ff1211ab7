/*
 * Getters for the parts of one mix ad answer: its ad data, timing record, message, code, position
 * id and placement ids.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.CostTimeRecord;

import java.util.List;

/**
 * The answer to one mix ad request.
 */
public interface IMixAdResponse {
    String getChainId();

    CostTimeRecord getCostTime();

    MixAdData getMixAdData();

    String getMsg();

    List<String> getPlacementIdList();

    String getPosId();

    int getRet();
}
