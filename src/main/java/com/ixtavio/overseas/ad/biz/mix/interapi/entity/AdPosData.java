/*
 * Holds the data for one ad position: its ads, a template id, an integer position type and a list
 * of rank strings. Getters return the stored references and setters assign them directly, with no
 * copy or check, so callers share the same lists. toString prints every field and shows each ad
 * through its own toString.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity;

import java.util.ArrayList;
import java.util.List;

public class AdPosData {

    private List<AdData> ads;

    private String templateId;

    private int posType;

    private ArrayList<String> rankDataList;

    public List<AdData> getAds() {
        return ads;
    }

    public int getPosType() {
        return posType;
    }

    public ArrayList<String> getRankDataList() {
        return rankDataList;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setAds(List<AdData> ads) {
        this.ads = ads;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public void setRankDataList(ArrayList<String> rankDataList) {
        this.rankDataList = rankDataList;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public String toString() {
        return "AdPosData{" + "ads=" + ads + ", templateId='" + templateId + '\'' + ", posType=" + posType + ", rankDataList="
                + rankDataList + '}';
    }
}
