/*
 * Wraps a Google Mobile Ads NativeAdView so that the caller's headline, body, advertiser,
 * call-to-action, AdChoices and media views become registered assets of that view. checkInit
 * lazily creates the NativeAdView and attaches it to this layout once, and the constructor,
 * setNativeAd and setAdView all run it. setMediaView is the final step: it binds the MediaView,
 * converts the wrapped ad's raw data into a Google NativeAd and hands that ad to the NativeAdView
 * after the assets are set. The other setters dereference adView directly, so they need it to
 * exist.
 */
package com.ixtavio.overseas.ad.third.interapi.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;

import java.util.List;

public class GoogleNativeAdLayout extends AbsNativeAdLayout {
    private static final String TAG = "GoogleNativeAdLayout";

    protected NativeAdView adView;
    protected MediaView mediaView;

    public GoogleNativeAdLayout(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
        // setNativeAd skips checkInit for a null ad, so the following checkInit still guarantees
        // that adView exists; when setNativeAd already ran it, this second call changes nothing.
        setNativeAd(nativeAd);

        checkInit();
    }

    @Override
    public void destroy() {
        if (null != mNativeAd) {
            mNativeAd.destroy();
        }
        // The asset setters require adView, so after destroy only the checkInit inside setAdView
        // makes them usable again.
        adView = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AdLogUtils.d(TAG, "onWindowFocusChanged..." + hasWindowFocus);
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void setHeadlineView(View headlineView) {
        adView.setHeadlineView(headlineView);
    }

    @Override
    public void setCallToActionView(View callToActionView) {
        adView.setCallToActionView(callToActionView);
    }

    @Override
    public void setAdvertiserView(View advertiserView) {
        adView.setAdvertiserView(advertiserView);
    }

    @Override
    public void setBodyView(View bodyView) {
        adView.setBodyView(bodyView);
    }

    @Override
    public void setAdTextView(View adTextView) {
    }

    @Override
    @Deprecated
    public void setAdChoicesView(ViewGroup adChoicesView) {
        AdLogUtils.d(TAG, "setAdChoicesView..." + adChoicesView);

        AdChoicesView choicesView = new AdChoicesView(getContext());
        // Clearing the holder first keeps repeated calls from stacking several AdChoicesView
        // instances.
        adChoicesView.removeAllViews();
        adChoicesView.addView(choicesView);
        adView.setAdChoicesView(choicesView);
    }

    @Override
    public void setAdView(View adView) {
        checkInit();
        if(adView != null && adView.getParent() == null) {
            AdLogUtils.d(TAG, "setAdView(final View adView)");
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Wrap-content sizing matches the NativeAdView itself, which checkInit also adds with
            // wrap-content.
            this.adView.addView(adView, lp);
        }
    }

    @Override
    public void setMediaView(ViewGroup mediaView) {
        AdLogUtils.d(TAG, "setMediaView" + mNativeAd);
        try {
            //需要移除已经存在的但是没有被adView引用的
            mediaView.removeAllViews();
            // The MediaView is created once and reused on later calls.
            if(this.mediaView == null) {
                AdLogUtils.d(TAG, "mediaView==null");
                this.mediaView = new MediaView(getContext());
            } else {
               AdLogUtils.d(TAG, "mediaView!=null");
            }

            NativeAd googleNativeAd = ThirdPartyAdUtils.toGoogleNativeAd(mNativeAd.getRawData());
            // A null conversion leaves the MediaView's content unchanged, and adView then receives
            // the null ad.
            if(googleNativeAd != null) {
                this.mediaView.setMediaContent(googleNativeAd.getMediaContent());
            }
            adView.setMediaView(this.mediaView);
            mediaView.addView(this.mediaView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //需要放到最后面
            adView.setNativeAd(googleNativeAd);
        } catch (Exception e) {
            AdLogUtils.w(TAG, "setMediaView...", e);
        }
    }

    @Override
    public void setNativeAd(INativeAd nativeAd) {
        super.setNativeAd(nativeAd);
        if (nativeAd == null) {
            AdLogUtils.d(TAG, "nativeAd == null");
            return;
        }
        checkInit();
    }

    /**
     * Clicks are handled through the asset views given to adView, so no separate registration is
     * done.
     */
    @Override
    public void registerClickView(List<View> clickViews) {
    }

    @Override
    public void unregisterClickView() {

    }

    @Override
    public void setCloseView(View closeView) {
        // Without a wrapped ad, no close listener is attached.
        if (null == mNativeAd) {
            AdLogUtils.d(TAG, "setCloseView: NativeAd is null or closeView is null");
            return;
        }
        closeView.setOnClickListener(v -> closeAd(v));
    }

    private void closeAd(View closeView) {
        removeAllViews();
        destroy();
    }

    public void checkInit() {
        AdLogUtils.d(TAG, "checkInit...");
        if(adView == null) {
            AdLogUtils.d(TAG, "GoogleNativeAdLayout checkInit...");
            adView = new NativeAdView(getContext());
        }

        // The parent check keeps checkInit repeatable, because adding a view that already has a
        // parent throws IllegalStateException on Android.
        if(adView.getParent() == null) {
            addView(this.adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
