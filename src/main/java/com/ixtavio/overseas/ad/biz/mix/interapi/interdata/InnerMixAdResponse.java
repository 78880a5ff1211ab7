/*
 * Wraps a MixAdData with a result code and message, plus a chain id, a placement id list, a
 * position id and a CostTimeRecord. The ad data is fixed at construction, while ret and msg can be
 * overwritten later through setResponseError. Setting the cost time also copies its total into
 * every ad held by the wrapped data. It should therefore run after the positions and their ads are
 * filled in, because ads added afterwards do not receive the total.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.interdata;

import com.ixtavio.overseas.ad.biz.mix.api.IMixAdResponse;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.AdPosData;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class InnerMixAdResponse implements IMixAdResponse {

    private final MixAdData mixAdData;

    private int ret;

    private String msg;

    private String chainId;

    private List<String> mixPosId;

    private String posId;

    private CostTimeRecord costTime;

    /**
     * mixAdData may be null; setCostTime and toString both check for that before using it.
     */
    public InnerMixAdResponse(int ret, String msg, MixAdData mixAdData) {
        this.mixAdData = mixAdData;
        this.msg = msg;
        this.ret = ret;
    }

    @Override
    public String getChainId() {
        return chainId;
    }

    @Override
    public CostTimeRecord getCostTime() {
        return costTime;
    }

    @Override
    public MixAdData getMixAdData() {
        return mixAdData;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public List<String> getPlacementIdList() {
        return mixPosId;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    @Override
    public int getRet() {
        return ret;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setCostTime(CostTimeRecord costTime) {
        this.costTime = costTime;
        // costTime must be non-null, because its total is read before any check. The record is
        // still stored when there is no ad to update.
        long time = costTime.getTotalCostTime();
        if(this.mixAdData!=null) {
            Map<String, AdPosData> map = this.mixAdData.getPosMap();
            if(map==null) {
                return;
            }
            Collection<AdPosData> collection = map.values();
            if(collection.isEmpty()) {
                return;
            }
            // Null positions and null ads are skipped. Each remaining AdData in every position
            // gets the same total, so a record totalling 120 sets 120 on all of them.
            for(AdPosData o : collection) {
                if(o!=null) {
                    List<AdData> ads = o.getAds();
                    if(ads!=null && !ads.isEmpty()) {
                        for(AdData adData:ads) {
                            if(adData!=null) {
                                adData.setCostTime(time);
                            }
                        }
                    }
                }
            }
        }

    }

    public void setPlacementIdList(List<String> mixPosId) {
        this.mixPosId = mixPosId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setResponseError(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "MixAdResponse{" + "\n     ret=" + ret + "\n     , msg='" + msg + '\'' + "\n     , chainId='" + chainId
                + '\'' + "\n     , mixPosId='" + mixPosId + '\'' + "\n     , costTime='" + costTime + '\'' + "\n     , mixAdData=" + (mixAdData != null ? mixAdData.toString() : "null") + '}';
    }


}
