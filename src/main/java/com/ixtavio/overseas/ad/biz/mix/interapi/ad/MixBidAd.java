/*
 * Mutable holder for a bid result: setters fill the channel, markup, creative and placement id,
 * and the IBidAd getters return them, with str surfacing as getPlacementId. Unset fields read as 0
 * or null.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import com.ixtavio.overseas.ad.api.IBidAd;

public class MixBidAd implements IBidAd {
    int channel;
    String adm;
    String str;
    int creative;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCreative(int creative) {
        this.creative = creative;
    }


    @Override
    public String getAdm() {
        return adm;
    }

    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public int getCreative() {
        return creative;
    }

    @Override
    public String getPlacementId() {
        return str;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
