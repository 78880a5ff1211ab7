/*
 * Layout contract for one native ad: callers attach the ad, supply the views that show its parts,
 * register the views that count as clicks and undo that with unregisterClickView, then call
 * destroy; getters expose the ad's id, channel and creative.
 */
package com.ixtavio.overseas.ad.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A layout that shows one native ad.
 */
public interface INativeAdLayout {
    void setNativeAd(INativeAd iNativeAd);

    View getNativeAdLayout();

    void setAdTextView(View adTextView);

    void destroy();

    String getAdId();

    int getChannel();

    int getCreative();

    View getAdView();

    void setAdView(View adView);

    void setHeadlineView(View headlineView);

    void setBodyView(View bodyView);

    void setAdvertiserView(View advertiserView);

    void setCallToActionView(View callToActionView);

    void setCloseView(View closeView);

    void setMediaView(ViewGroup mediaView);

    void setAdChoicesView(ViewGroup adChoicesView);

    void registerClickView(List<View> clickViews);

    void unregisterClickView();
}
