/*
 * Shows a Vungle native ad directly inside this layout, which serves as the root view registered
 * with the SDK. setNativeAd converts the wrapped ad's raw data into a Vungle NativeAd, setAdView
 * adds the caller's view as a child, and setMediaView stores a holder. registerClickView then adds
 * a Vungle MediaView to that holder and registers the layout, the media view and the click views.
 * The other asset setters do nothing, and destroy unregisters the ad and empties the holder.
 */
package com.ixtavio.overseas.ad.third.interapi.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;
import com.vungle.ads.NativeAd;

import java.util.List;

import com.vungle.ads.MediaView;

public class VgNativeAdLayout extends AbsNativeAdLayout {
    private static final String TAG = "VgNativeAdLayout";

    private NativeAd nativeAd;
    /**
     * Set by setMediaView and used without a null check in registerClickView, so it must be set
     * before registration.
     */
    private ViewGroup mediaContainer;

    public VgNativeAdLayout(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Nulling the ad after unregistering makes later registerClickView and unregisterClickView
        // calls do nothing until setNativeAd runs again.
        if(nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd = null;
        }

        if(mediaContainer != null) {
            mediaContainer.removeAllViews();
            mediaContainer = null;
        }
    }

    @Override
    public void registerClickView(List<View> clickViews) {
        try {
            AdLogUtils.d(TAG, "registerView...");
            // Without a converted ad, nothing is added to the holder.
            if(nativeAd != null) {
                MediaView mediaView = new MediaView(getContext());
                mediaContainer.addView(mediaView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Drops any earlier registration. Each call still adds another MediaView to the
                // container.
                nativeAd.unregisterView();
                // icon 传 null，暂时不支持
                nativeAd.registerViewForInteraction(this, mediaView, null, clickViews);
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "registerClickView...", e);
        }
    }

    @Override
    public void setMediaView(ViewGroup mediaView) {
        try {
            AdLogUtils.d(TAG, "setMediaView..." + mediaView);
            this.mediaContainer = mediaView;
        } catch(Exception e) {
            AdLogUtils.w(TAG, "setMediaView...", e);
        }
    }

    @Override
    public void setAdView(View adView) {
        try {
            // The view goes straight into this layout, and it is skipped when it already has a
            // parent because Android cannot attach it twice.
            if(adView.getParent() == null) {
                AdLogUtils.d(TAG, "setAdView(final View adView)");
                addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "setAdView...", e);
        }
    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesView) {
        // 不需要
    }

    @Override
    public void setHeadlineView(View headlineView) {
        // 不需要
    }

    @Override
    public void setCallToActionView(View callToActionView) {
        // 不需要
    }

    @Override
    public void setBodyView(View bodyView) {
        // 不需要
    }

    @Override
    public void setAdvertiserView(View advertiserView) {
        // 不需要
    }

    @Override
    public void setCloseView(View closeView) {
        closeView.setOnClickListener(v -> closeAd(v));
    }

    @Override
    public void setNativeAd(INativeAd nativeAd) {
        super.setNativeAd(nativeAd);

        try {
            // Reads the parameter rather than the stored field; if the conversion throws, the
            // error is logged and the earlier ad reference stays.
            this.nativeAd = ThirdPartyAdUtils.toVungleNativeAd(nativeAd.getRawData());
        } catch (Exception e) {
            AdLogUtils.w(TAG, "setNativeAd...", e);
        }
    }

    @Override
    public void unregisterClickView() {
        if(nativeAd != null) {
            nativeAd.unregisterView();
        }
    }

    private void closeAd(View closeView) {
        // Children are removed first, then destroy unregisters the ad and clears the media holder.
        removeAllViews();
        destroy();
    }
}
