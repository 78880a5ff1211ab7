/*
 * Shows a Facebook Audience Network native or native-banner ad inside this layout. setNativeAd
 * builds a NativeAdLayout child and converts the wrapped ad's raw data into either a
 * NativeBannerAd or a NativeAd. setMediaView stores the caller's media container, and
 * registerClickView then places a MediaView in that container and registers the NativeAdLayout
 * with the SDK. The expected order is therefore setNativeAd, then setAdView and setMediaView, then
 * registerClickView. When both ad fields are set, registration, unregistration and the AdChoices
 * view prefer the banner ad, while the headline, body and call-to-action setters do nothing here.
 */
package com.ixtavio.overseas.ad.third.interapi.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;

import java.util.List;

public class FbNativeAdLayout extends AbsNativeAdLayout {
    private static final String TAG = "FbNativeAdLayout";

    private NativeAdLayout nativeAdLayout;
    private NativeAd nativeAd;
    /**
     * Set only when the creative type is 8; when it is non-null it takes priority over nativeAd in
     * registration and AdChoices.
     */
    private NativeBannerAd nativeBannerAd;

    /**
     * Caller-supplied container from setMediaView that registerClickView adds the SDK MediaView
     * into, so it must be set before registration; otherwise the null dereference is caught and
     * only logged.
     */
    private ViewGroup mediaContainer;

    public FbNativeAdLayout(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public View getAdView() {
        return this;
    }

    @Override
    public void destroy() {
        AdLogUtils.d(TAG, "destroy...");
        // Unregisters the SDK ad before the view references are dropped; the ad objects themselves
        // are kept.
        unregisterClickView();

        if(mediaContainer != null) {
           mediaContainer = null;
        }

        if(nativeAdLayout != null) {
            nativeAdLayout = null;
        }
    }

    @Override
    public View getNativeAdLayout() {
        return this;
    }

    @Override
    public void registerClickView(List<View> clickViews) {
        try {
            AdLogUtils.d(TAG, "registerClickView..." + clickViews);
            // A new MediaView is created and added on every call, so repeated calls leave several
            // in the container.
            MediaView mediaView = new MediaView(getContext());
            mediaContainer.addView(mediaView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if(nativeBannerAd != null) {
                // Unregistering first drops any earlier registration before the NativeAdLayout,
                // MediaView and click views are bound again.
                nativeBannerAd.unregisterView();
                nativeBannerAd.registerViewForInteraction(nativeAdLayout, mediaView, clickViews);
            } else {
                nativeAd.unregisterView();
                nativeAd.registerViewForInteraction(nativeAdLayout, mediaView, clickViews);
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "registerClickView...", e);
        }
    }

    @Override
    public void setNativeAd(INativeAd nativeAd) {
        super.setNativeAd(nativeAd);

        try {
            // NativeAdLayout是用代码写死的
            nativeAdLayout = new NativeAdLayout(getContext());
            // Each call adds a new NativeAdLayout child, and setAdView and the SDK registration
            // use only the one held in the field.
            addView(nativeAdLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

            // 8 为 banner 类型的素材
            if(mNativeAd.getCreative() == 8) {
                nativeBannerAd = ThirdPartyAdUtils.toFacebookNativeBannerAd(mNativeAd.getRawData());
            } else {
                // A banner ad left by a previous call would otherwise win over this one.
                nativeBannerAd = null;
                this.nativeAd = ThirdPartyAdUtils.toFacebookNativeAd(mNativeAd.getRawData());
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "setNativeAd...", e);
        }
    }

    @Override
    public void unregisterClickView() {
        if(nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
        } else if(nativeAd != null) {
            nativeAd.unregisterView();
        }
    }

    @Override
    public void setAdView(View adView) {
        try {
            // The ad view is attached only when it has no parent, since Android rejects adding a
            // view that already has one, and only after setNativeAd has created the
            // NativeAdLayout.
            if(adView != null && adView.getParent() == null && nativeAdLayout != null) {
                AdLogUtils.d(TAG, "setAdView(final View adView)");
                nativeAdLayout.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch(Exception e) {
            AdLogUtils.w(TAG, "setAdView...", e);
        }
    }

    @Override
    public void setHeadlineView(View headlineView) {
        // 不需要设置
    }

    @Override
    public void setCallToActionView(View callToActionView) {
        // 不需要设置
    }

    @Override
    public void setBodyView(View bodyView) {
        // 不需要设置
    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesView) {
        AdLogUtils.d(TAG, "setAdChoicesView...");
        if(adChoicesView == null) {
            return;
        }

        try {
            AdOptionsView optionsView = null;
            // AdOptionsView is tied to the same ad and NativeAdLayout that registerClickView uses,
            // and it is chosen by the same banner-first rule.
            if(nativeBannerAd != null) {
                optionsView = new AdOptionsView(getContext(), nativeBannerAd, nativeAdLayout);
            } else {
                optionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
            }

            adChoicesView.addView(optionsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
            adChoicesView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AdLogUtils.w(TAG, "setAdChoicesView...", e);
        }
    }

    @Override
    public void setMediaView(ViewGroup mediaView) {
        try {
            AdLogUtils.d(TAG, "setMediaView..." + mediaView);
            this.mediaContainer = mediaView;
        } catch (Exception e) {
            AdLogUtils.w(TAG, "setMediaView...", e);
        }
    }

    @Override
    public void setAdvertiserView(View advertiserView) {
        try {
            if(advertiserView instanceof TextView) {
                TextView nameView = (TextView)advertiserView;
                // This is the opposite order from the other methods: the full native ad's
                // advertiser name is used when present, otherwise the banner ad's.
                if(nativeAd != null) {
                    nameView.setText(nativeAd.getAdvertiserName());
                } else {
                    nameView.setText(nativeBannerAd.getAdvertiserName());
                }
            }
        } catch (Exception e) {
            AdLogUtils.w(TAG, "setAdvertiserView...", e);
        }
    }

    @Override
    public void setCloseView(View closeView) {
        closeView.setOnClickListener(v -> closeAd(v));
    }

    private void closeAd(View closeView) {
        // Clears the children of this layout, then releases the SDK registration through destroy.
        removeAllViews();
        destroy();
    }
}
