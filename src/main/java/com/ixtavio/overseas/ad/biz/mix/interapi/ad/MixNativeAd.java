/*
 * Exposes an ad-server ad's text fields, first image and eCPM through the native-ad interface by
 * reading the wrapped IAdData. It returns itself from getNativeAd, so callers going through the
 * multiple-ad interface find it there.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.entity.MatData;

import java.util.List;

public class MixNativeAd extends MixBaseAd implements INativeAd {

    public MixNativeAd(IAdData adData) {
        super(adData);
    }

    @Override
    public String getAdCallToAction() {
        return adData.getBtnText();
    }

    @Override
    public String getAdTranslation() {
        return adData.getAdText();
    }

    @Override
    public String getAdvertiser() {
        return adData.getAdvertiser();
    }

    @Override
    public String getBody() {
        return adData.getAdDesc();
    }

    @Override
    public String getHeadline() {
        return adData.getTitle();
    }

    @Override
    public String getIconUrl() {
        // Returns null when there are no materials or the first one is null; later materials are
        // never used.
        List<MatData> mats = adData.getMats();
        String picUrl = null;
        if (null != mats && !mats.isEmpty()) {
            MatData matData = mats.get(0);
            if (matData != null) {
                picUrl = matData.getUrl();
            }
        }
        return picUrl;
    }

    @Override
    public INativeAd getNativeAd() {
        return this;
    }

    @Override
    public String getPrice() {
        // The eCPM long becomes its decimal string, so 1500 gives "1500".
        return Long.toString(adData.getEcpm());
    }

    @Override
    public String toString() {
        return "MixNativeAdImpl{"+"} "+super.toString();
    }
}
