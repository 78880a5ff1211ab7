/*
 * Wraps a native ad's view in a frame layout and handles clicks itself. Each registered view gets
 * the same listener, which turns the native ad's raw data into ad data and passes it to the mix
 * click action with the fixed argument "7". Registration, unregistration and destroy share the
 * list of click views, so each new registration first clears the old listeners. The setters for
 * headline, body, media and the other elements do nothing.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout of a mix (channel 5) native ad. A click on a registered view opens the ad's target
 * through MixAdActionUtils; the close view removes the ad.
 */
public class MixNativeAdLayout extends AbsNativeAdLayout {
    private static final String TAG = "MixNativeAdLayout";

    private final List<View> clickViews = new ArrayList<>();

    public MixNativeAdLayout(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void setAdView(View adView) {
        // A view that already has a parent is not added, since addView would throw on it; such a
        // view stays where it is.
        if (adView.getParent() == null) {
            addView(adView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void registerClickView(List<View> views) {
        // Clearing first drops the listeners set by an earlier call, so a view left out of the new
        // list can no longer be clicked.
        unregisterClickView();
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this::onAdViewClick);
                clickViews.add(view);
            }
        }
    }

    @Override
    public void unregisterClickView() {
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
    }

    private void onAdViewClick(View view) {
        // With no native ad, or with raw data that MixAdUtils turns into null, the click is only
        // logged.
        IAdData adData = mNativeAd != null ? MixAdUtils.toAdData(mNativeAd.getRawData()) : null;
        AdLogUtils.d(TAG, "onAdViewClick..." + adData);
        if (adData != null) {
            MixAdActionUtils.clickAreaWithoutDelegate(getContext(), "7", adData);
        }
    }

    @Override
    public void setHeadlineView(View headlineView) {
    }

    @Override
    public void setBodyView(View bodyView) {
    }

    @Override
    public void setAdvertiserView(View advertiserView) {
    }

    @Override
    public void setCallToActionView(View callToActionView) {
    }

    @Override
    public void setMediaView(ViewGroup mediaView) {
    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesView) {
    }

    @Override
    public void setCloseView(View closeView) {
        // A click on the close view empties the layout and then runs destroy, which also
        // unregisters the click views.
        closeView.setOnClickListener(v -> {
            removeAllViews();
            destroy();
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        unregisterClickView();
    }
}
