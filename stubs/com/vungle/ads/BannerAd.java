// Stand-in for the Vungle (Liftoff) ad SDK (com.vungle.ads), which no registry serves: it loads no ad;
// a banner ad, which has no view.
package com.vungle.ads;

import android.content.Context;
import android.view.View;

public class BannerAd extends BaseAd {
    private final BannerAdSize adSize;

    public BannerAd(Context context, String placementId, BannerAdSize adSize) {
        super(context, placementId);
        this.adSize = adSize;
    }

    public View getBannerView() {
        return null;
    }

    public void finishAd() {
    }
}
