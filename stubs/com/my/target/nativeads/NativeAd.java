// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// a native ad that never loads.
package com.my.target.nativeads;

import android.content.Context;
import android.view.View;

import com.my.target.common.NoAd;
import com.my.target.common.models.IAdLoadingError;
import com.my.target.common.models.NoAdError;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.MediaAdView;

import java.util.List;

public class NativeAd {
    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(NativeAdMediaListener mediaListener) {
    }

    public void setAdChoicesPlacement(int placement) {
    }

    public void handleAdChoicesClick(Context context) {
    }

    /**
     * Unlike the myTarget SDK, which fetches a native ad for the slot, this always posts onNoAd
     * with a NoAdError on the main thread, and getBanner returns null.
     */
    public void load() {
        NoAd.post(() -> {
            if (listener != null) {
                listener.onNoAd(new NoAdError(), this);
            }
        });
    }

    public NativePromoBanner getBanner() {
        return null;
    }

    public void registerView(View view, List<View> clickableViews, MediaAdView mediaAdView) {
    }

    public void unregisterView() {
    }

    public interface NativeAdListener {
        void onLoad(NativePromoBanner banner, NativeAd ad);

        void onNoAd(IAdLoadingError error, NativeAd ad);

        void onClick(NativeAd ad);

        void onShow(NativeAd ad);

        void onVideoPlay(NativeAd ad);

        void onVideoPause(NativeAd ad);

        void onVideoComplete(NativeAd ad);
    }

    public interface NativeAdMediaListener {
        void onIconLoad(NativeAd ad);

        void onImageLoad(NativeAd ad);
    }
}
