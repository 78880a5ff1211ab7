/*
 * Adapts one native ad from the INativeAd wrapper to the Google Mobile Ads NativeAdView, which
 * becomes the template's root container. generateAdViewRootContainer creates that view once and
 * converts the wrapper's raw data into the SDK NativeAd. The view setters then fill the template's
 * text, button and media views and register them on nativeAdView, and setMediaView attaches the
 * converted ad. A close click reports the close and then tears down the SDK ad and its view
 * through destroy.
 */
package com.ixtavio.overseas.ad.third.interapi.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;

import java.util.Arrays;

@SuppressLint("ViewConstructor")
public class GlTemplateNativeAd extends BaseTemplateNativeAd {

    /**
     * SDK ad object converted from the wrapper's raw data; it stays null until
     * generateAdViewRootContainer runs, and setMediaView checks it before attaching.
     */
    private NativeAd nativeAd2;
    /**
     * Root view handed back to the template; it is created lazily and nulled by destroy, so a
     * later generateAdViewRootContainer call builds a new one.
     */
    private NativeAdView nativeAdView;

    public GlTemplateNativeAd(Context context, INativeAd thirdNativeAd) throws IllegalArgumentException {
        super(context, thirdNativeAd);
        AdLogUtils.d("GlTemplateNativeAdImpl", "init thirdAd=" + thirdNativeAd);
    }

    @Override
    public ViewGroup generateAdViewRootContainer(Context context) {
        // Without a wrapped ad there is nothing to bind, so no container is returned.
        if (nativeAd == null) {
            AdLogUtils.d("ThirdTemplateNativeAd", "buildTemplateView: NativeAd is null!");
            return null;
        }

        // Creation and conversion happen together on the first call only; repeated calls return
        // the same view and keep the same converted ad.
        if (nativeAdView == null) {
            nativeAdView = new NativeAdView(context);
            nativeAd2 = ThirdPartyAdUtils.toGoogleNativeAd(nativeAd.getRawData());
        }

        return nativeAdView;
    }

    @Override
    public String getAdUrl() {
        return  "";
    }

    @Override
    public void setAdDescView(TextView descView) {

    }

    @Override
    public void setAdTextView(TextView adTextView) {
        if (nativeAd == null) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "setAdText: mNativeAd == null || mIsBanner || adChoicesContainer == null");
            return;
        }

        // TextUtils.isEmpty covers both null and empty, so either case falls back to the literal
        // label "AD".
        if (TextUtils.isEmpty(nativeAd.getAdTranslation())) {
            adTextView.setText("AD");
        } else {
            adTextView.setText(nativeAd.getAdTranslation());
        }

    }

    @Override
    public void setAdvertiserView(TextView advertiserView) {
        if (nativeAd == null || advertiserView == null) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "setAdvertiserView: mNativeAd == null || mIsBanner || view == null");
            return;
        }
        advertiserView.setText(nativeAd.getAdvertiser());
        // This relies on generateAdViewRootContainer having run first, since that is where
        // nativeAdView is created; registering the view marks it as the advertiser asset for the
        // SDK.
        nativeAdView.setAdvertiserView(advertiserView);
    }

    @Override
    public void setCallToActionView(DownloadProgressButton ctaButton, TemplateAdViewAttributes attributes) {
        // The base class prepares the button first; registration on nativeAdView follows only when
        // an ad is present.
        super.setCallToActionView(ctaButton, attributes);
        if (nativeAd == null) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "setCallToActionView: mNativeAd == null || mIsBanner || ctaButton == null");
            return;
        }

        // A failed registration is logged rather than thrown, so the rest of the template still
        // gets built.
        try{
            nativeAdView.setCallToActionView(ctaButton);
        } catch (Exception e) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "setCallToActionView...", e);
        }
    }

    @Override
    public void setCloseView(ImageView closeView) {
        if (nativeAd == null) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "setCloseView: NativeAd is null or closeView is null");
            return;
        }

        // The handler reports the close before destroying the ad.
        closeView.setOnClickListener(v -> handleCloseClick(v));
    }

    @Override
    public void setHeadlineView(TextView headlineView) {
        if (nativeAd == null || headlineView == null) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "setHeadlineView: mNativeAd == null || mIsBanner || view == null");
            return;
        }
        try {
            headlineView.setText(nativeAd.getHeadline());
            nativeAdView.setHeadlineView(headlineView);
        } catch (Exception e) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "setHeadlineView..." + Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    public void setMediaView(ViewGroup mediaContainer) {
        if (nativeAd == null) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "setMediaContainer: mNativeAd == null || mIsBanner || mediaContainer == null");
            return;
        }

        try {
            // Clearing the container first keeps repeated calls from stacking several media views.
            mediaContainer.removeAllViews();
            MediaView mediaView = new MediaView(mediaContainer.getContext());
            // The media view fills the container in both directions.
            mediaContainer.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            nativeAdView.setMediaView(mediaView);
            // FIT_XY stretches image creatives to the container on both axes, ignoring their
            // aspect ratio.
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);

            // The converted ad is attached only here, after the media view is set. The SDK expects
            // asset views to be registered before setNativeAd, so the other view setters should
            // run before this one.
            if (nativeAd2 != null) {
                nativeAdView.setNativeAd(nativeAd2);
            }
        } catch (Exception e) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "setMediaContainer..." + Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    public void setMoreBtnView(TextView moreBtnView) {

    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesContainer) {

    }

    @Override
    public View buildTemplateView(Context context) {
        // The base build does the work; the root container it leaves in
        // templateAdViewRootContainer is returned as is.
        super.buildTemplateView(context);
        return templateAdViewRootContainer;
    }

    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes attributes) {
        super.buildTemplateView(context, attributes);
        return templateAdViewRootContainer;
    }

    @Override
    public void destroy() {
        try{
            super.destroy();
            // Teardown runs in this order: base state, then the SDK ad, then its view. An
            // exception at any step skips the remaining steps and is only logged.
            if (nativeAd2 != null) {
                nativeAd2.destroy();
            }

            if (nativeAdView != null) {
                nativeAdView.destroy();
                nativeAdView.removeAllViews();
                // Nulling the field lets generateAdViewRootContainer create a fresh view on its
                // next call.
                nativeAdView = null;
            }
        } catch (Exception e) {
            AdLogUtils.d("GlTemplateNativeAdImpl", "destroy..." + Arrays.toString(e.getStackTrace()));
        }
    }

    //点击关闭按钮逻辑
    private void handleCloseClick(View view) {
        AdLogUtils.d("GlTemplateNativeAdImpl", "click closeView...");

        // The close is reported before destroy tears the ad down.
        onAdClose();

        //销毁广告自渲染布局
        this.destroy();
    }
}
