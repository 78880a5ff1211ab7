// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// a native banner ad that never loads.
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.common.NoAd;
import com.my.target.common.models.IAdLoadingError;
import com.my.target.common.models.NoAdError;
import com.my.target.nativeads.banners.NativeBanner;

import java.util.List;

public class NativeBannerAd {
    private NativeBannerAdListener listener;

    public NativeBannerAd(int slotId, Context context) {
    }

    public void setListener(NativeBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike myTarget, which fetches a banner for the slot, this always posts onNoAd with a
     * NoAdError on the main thread.
     */
    public void load() {
        NoAd.post(() -> {
            if (listener != null) {
                listener.onNoAd(new NoAdError(), this);
            }
        });
    }

    public NativeBanner getBanner() {
        return null;
    }

    public void registerView(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public interface NativeBannerAdListener {
        void onLoad(NativeBanner banner, NativeBannerAd ad);

        void onNoAd(IAdLoadingError error, NativeBannerAd ad);

        void onShow(NativeBannerAd ad);

        void onClick(NativeBannerAd ad);
    }
}
