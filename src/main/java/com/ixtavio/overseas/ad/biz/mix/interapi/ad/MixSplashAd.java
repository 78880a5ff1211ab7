/*
 * Presents a splash ad through the native-ad interface, mapping call-to-action, headline, body,
 * advertiser and translation text to the wrapped IAdData fields and taking its icon from the first
 * material. getNativeAd returns this object, so callers reach the splash data through the
 * native-ad path.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.entity.MatData;

import java.util.List;

/**
 * splash impl
 */
public class MixSplashAd extends MixBaseAd implements INativeAd {

    public MixSplashAd(IAdData adData) {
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
        List<MatData> mats = adData.getMats();
        // Stays null unless a non-null first material exists; with materials [M1, M2] only M1's
        // URL is returned.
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
        // Price is the eCPM as a plain decimal string, with no currency or scaling.
        return Long.toString(adData.getEcpm());
    }

    @Override
    public String toString() {
        return "MixSplashAdImpl{"+"} "+super.toString();
    }
}
