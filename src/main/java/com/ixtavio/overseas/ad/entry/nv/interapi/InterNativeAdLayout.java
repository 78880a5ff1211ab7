/*
 * Wraps one inner native ad layout, chosen by the ad's channel, and forwards view registration
 * calls to it. setNativeAd decides whether to keep, update or replace that inner layout. The same
 * ad id does nothing, and the same channel and creative passes the new ad on. Otherwise a
 * MixNativeAdLayout (ad server channel) or a ThirdNativeAdLayout is built, added full size on top,
 * and the old one is removed. The adView field is kept here so it can be handed to each newly
 * built inner layout. Forwarding methods do nothing while no inner layout exists, so such calls
 * made before setNativeAd are dropped, except setAdView, whose view is stored.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.ad.overseas.base.utils.CheckUtils;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.biz.mix.api.MixNativeAdLayout;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.api.ThirdNativeAdLayout;

import java.util.List;

public class InterNativeAdLayout extends AbsNativeAdLayout {

    private final String TAG = "InterNativeAdLayout";

    /**
     * Inner layout built by setNativeAd. It is null until the first successful call, and every
     * forwarding method checks it for null.
     */
    private AbsNativeAdLayout nativeAdLayout;

    /**
     * View handed to each new inner layout in setNativeAd, but only while the view has no parent.
     */
    private View adView;

    public InterNativeAdLayout(Context context, View adView) {
        super(context);
        this.adView = adView;
        AdLogUtils.d(TAG, "InterNativeAdLayout...adView == " + adView);
    }

    public InterNativeAdLayout(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        // Only the inner layout is destroyed. The field is not cleared, so a later setNativeAd
        // still compares the new ad against this layout's id, channel and creative.
        if(nativeAdLayout != null) {
            nativeAdLayout.destroy();
        }
    }

    @Override
    public View getAdView() {
        AdLogUtils.d(TAG, "getAdView..." + adView);
        return adView;
    }

    @Override
    public View getNativeAdLayout() {
        return this;
    }

    @Override
    public void registerClickView(List<View> list) {
        AdLogUtils.d(TAG, "registerClickView..." + list);
        // An empty list is not forwarded to the inner layout.
        if(nativeAdLayout != null && !CheckUtils.INSTANCE.isListEmpty(list)) {
            nativeAdLayout.registerClickView(list);
        }
    }

    @Override
    public void setAdChoicesView(ViewGroup viewGroup) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setAdChoicesView(viewGroup);
        }
    }

    @Override
    public void setAdTextView(View view) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setAdTextView(view);
        }
    }

    @Override
    public void setAdView(View view) {
        // The view is stored before forwarding, so a layout built later by setNativeAd can still
        // receive it. Exceptions from the inner layout are logged and swallowed.
        adView = view;
        try {
            if (nativeAdLayout != null) {
                nativeAdLayout.setAdView(view);
            }
        } catch(Exception e) {
            AdLogUtils.d(TAG, "setAdView...", e);
        }
    }

    @Override
    public void setAdvertiserView(View view) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setAdvertiserView(view);
        }
    }

    @Override
    public void setBodyView(View view) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setBodyView(view);
        }
    }

    @Override
    public void setCallToActionView(View view) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setCallToActionView(view);
        }
    }

    @Override
    public void setCloseView(View view) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setCloseView(view);
        }
    }

    @Override
    public void setHeadlineView(View view) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setHeadlineView(view);
        }
    }

    @Override
    public void setMediaView(ViewGroup viewGroup) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setMediaView(viewGroup);
        }
    }

    /**
     * Forwarded only when the inner layout reports the ad server channel. For any other channel
     * the delegate is dropped.
     */
    @Deprecated
    @Override
    public void setMixAdActionDelegate(IMixAdActionDelegate delegate) {
        // channel 5 is the ad server channel
        if(nativeAdLayout != null && nativeAdLayout.getChannel() == StrategyConstants.CHANNEL_ADSERVER) {
            nativeAdLayout.setMixAdActionDelegate(delegate);
        }
    }

    @Override
    public void setNativeAd(INativeAd nativeAd) {
        try {
            AdLogUtils.d(TAG, "setNativeAd...nativeAdLayout = " + nativeAdLayout);
            if (nativeAdLayout != null) {
                // nativeAd and its id must be non-null here. A null throws, and the catch below
                // only logs it, leaving the current layout in place.
                if (nativeAd.getAdId().equals(nativeAdLayout.getAdId())) {
                    AdLogUtils.d(TAG, "the sam adId, return!");
                    return;
                } else {
                    // Example: an inner layout on channel 3 that receives a channel 3 ad with an
                    // equal creative but a new id just gets setNativeAd. A differing channel or
                    // creative destroys the old layout and falls through to build a new one.
                    if (nativeAd.getChannel() != nativeAdLayout.getChannel()
                        || nativeAd.getCreative() != nativeAdLayout.getCreative()) {
                        AdLogUtils.d(TAG, nativeAdLayout.getChannel() + " nativeAdLayout destroy because of different channel or creative!");
                        // The destroyed layout stays attached as a child until removeView below
                        // runs, after its replacement has been added.
                        nativeAdLayout.destroy();
                    } else {
                        AdLogUtils.d(TAG, "channel or creative is same!...update nativeAd");
                        nativeAdLayout.setNativeAd(nativeAd);
                        return;
                    }
                }
            }
            AbsNativeAdLayout realAdLayout = null;
            // The ad server channel gets a MixNativeAdLayout, and every other channel gets a
            // ThirdNativeAdLayout.
            if (nativeAd.getChannel() == StrategyConstants.CHANNEL_ADSERVER) {
                AdLogUtils.d(TAG, "setNativeAd...CHANNEL_ADSERVER");
                realAdLayout = new MixNativeAdLayout(getContext(), nativeAd);
            } else {
                AdLogUtils.d(TAG, "setNativeAd..." + nativeAd.getChannel());
                realAdLayout = new ThirdNativeAdLayout(getContext(), nativeAd);
            }
            // adView is passed on only while it has no parent. A view still attached elsewhere is
            // not handed to the new layout from here.
            if (adView != null && adView.getParent() == null) {
                AdLogUtils.d(TAG, "setNativeAd...setAdView adView...");
                realAdLayout.setAdView(adView);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The new layout is added and brought to front before the old one is removed, so the
            // wrapper keeps a child throughout the swap.
            addView(realAdLayout, params);
            realAdLayout.bringToFront();
            if (null != nativeAdLayout) {
                removeView(nativeAdLayout);
            }
            // Assigned last. If any step above throws, the catch logs it and the previous
            // reference stays current.
            nativeAdLayout = realAdLayout;
        } catch(Exception e) {
            AdLogUtils.e(TAG, e);
        }
    }

    @Override
    public void unregisterClickView() {
        if (nativeAdLayout != null) {
            nativeAdLayout.unregisterClickView();
        }
    }
}
