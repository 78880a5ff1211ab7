/*
 * Shows a myTarget native or native-banner ad inside a NativeAdContainer that setNativeAd adds to
 * this layout. setNativeAd picks the ad kind from the creative type and converts the raw data.
 * setAdView puts the caller's ad view in the container, and setMediaView stores a media holder.
 * registerClickView then adds an SDK media or icon view to that holder and registers the container
 * with the click views. The headline, body, advertiser and AdChoices setters do nothing, and
 * destroy unregisters the ad and empties both the media holder and the container.
 */
package com.ixtavio.overseas.ad.third.interapi.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.NativeBannerAd;
import com.my.target.nativeads.factories.NativeViewsFactory;
import com.my.target.nativeads.views.IconAdView;
import com.my.target.nativeads.views.MediaAdView;
import com.my.target.nativeads.views.NativeAdContainer;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;

import java.util.List;

public class MtNativeAdLayout extends AbsNativeAdLayout {
    private static final String TAG = "MtNativeAdLayout";

    private NativeAdContainer adContainer;
    private NativeAd nativeAd;
    private NativeBannerAd nativeBannerAd;
    /**
     * Holder supplied by setMediaView; registerClickView adds to it without a null check, so
     * setMediaView must come first or the exception is only logged.
     */
    private ViewGroup mediaContainer;

    public MtNativeAdLayout(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void destroy() {
        // The ad is unregistered, then both holders are emptied and dropped, so a later
        // registerClickView needs setNativeAd and setMediaView to run again.
        super.destroy();
        unregisterClickView();

        if(mediaContainer != null) {
            mediaContainer.removeAllViews();
            mediaContainer = null;
        }

        if(adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

    @Override
    public void registerClickView(List<View> clickViews) {
        try {
            AdLogUtils.d(TAG, "registerView...");
            // The full native ad is checked first, and setNativeAd clears it for banner creatives,
            // so this choice follows the latest creative type.
            if(nativeAd != null) {
                MediaAdView mediaAdView = NativeViewsFactory.getMediaAdView(getContext());
                mediaContainer.addView(mediaAdView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                nativeAd.unregisterView();
                nativeAd.registerView(adContainer, clickViews, mediaAdView);
            } else if(nativeBannerAd != null) {
                // The banner's IconAdView is only placed in the holder; registerView receives the
                // container and click views but not this view.
                IconAdView imageView = new IconAdView(getContext());
                mediaContainer.addView(imageView);
                nativeBannerAd.unregisterView();
                nativeBannerAd.registerView(adContainer, clickViews);
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "registerClickView...", e);
        }
    }

    @Override
    public void setAdView(View adView) {
        try {
            // Needs adContainer from setNativeAd, and a view that already has a parent is skipped,
            // since Android cannot attach it twice.
            if(adView.getParent() == null && adContainer != null) {
                AdLogUtils.d(TAG, "setAdView(final View adView)");
                adContainer.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "setAdView...", e);
        }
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
    public void setAdChoicesView(ViewGroup adChoicesView) {
        // 不需要，强制不显示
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
    public void setAdvertiserView(View advertiserView) {
        // 不需要
    }

    @Override
    public void setCloseView(View closeView) {
        closeView.setOnClickListener(v -> closeAd(v));
    }

    private void closeAd(View closeView) {
        removeAllViews();
        destroy();
    }

    @Override
    public void setNativeAd(INativeAd nativeAd) {
        super.setNativeAd(nativeAd);

        try {
            // A fresh container is added on every call, and the field and later calls use only the
            // newest one.
            adContainer = new NativeAdContainer(getContext());
            addView(adContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 8 为 banner 类型的素材
            if(mNativeAd.getCreative() == 8) {
                // Clearing the full ad makes the nativeAd-first checks in registerClickView and
                // unregisterClickView choose the banner ad.
                this.nativeAd = null;
                nativeBannerAd = ThirdPartyAdUtils.toMyTargetNativeBannerAd(mNativeAd.getRawData());
            } else {
                this.nativeAd = ThirdPartyAdUtils.toMyTargetNativeAd(mNativeAd.getRawData());
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "setNativeAd...", e);
        }
    }

    @Override
    public void unregisterClickView() {
        if(nativeAd != null) {
            nativeAd.unregisterView();
        } else if(nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
        }
    }
}
