/*
 * Renders a Facebook Audience Network native or native-banner ad into a template view.
 * generateAdViewRootContainer creates a single NativeAdLayout and converts the wrapped ad's raw
 * data into a Facebook NativeAd for creatives 1 and 2, or into a NativeBannerAd otherwise. The
 * view setters fill in text, add the AdChoices and media views, and collect the headline, media
 * and call-to-action views in a shared clickable list. After the base build, registerInteraction
 * hands the layout, media view and that list to whichever Facebook ad was created. destroy
 * unregisters and destroys that ad.
 */
package com.ixtavio.overseas.ad.third.interapi.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookTemplateNativeAd extends BaseTemplateNativeAd {

    private NativeBannerAd fbNativeBannerAd;
    private NativeAd fbNativeAd;
    private AdOptionsView adOptionsView;
    private MediaView mediaView;
    private NativeAdLayout adLayout;

    /**
     * Views Facebook treats as clickable. Duplicates are avoided by contains checks, and the list
     * is nulled on destroy.
     */
    private List<View> clickableViews = new ArrayList<>(8);

    /**
     * Requires a non-null wrapped ad, because the base constructor reads its creative.
     */
    public FacebookTemplateNativeAd(Context context, INativeAd nativeAd) throws IllegalArgumentException {
        super(context, nativeAd);
    }

    @Override
    public String getAdUrl() {
        return "";
    }


    @Override
    public void setHeadlineView(TextView headlineView) {
        if (headlineView == null) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setAdChoicesContainer: mIsBanner || adChoicesContainer == null");
            return;
        }
        try {
            headlineView.setText(nativeAd.getHeadline());

            // Repeated setter calls on the same view add it only once.
            if (!clickableViews.contains(headlineView)) {
                clickableViews.add(headlineView);
            }
        } catch (Exception e) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setAdvertiserView>>" + e.getMessage());
        }
    }

    @Override
    public void setAdvertiserView(TextView advertiserView) {
        if (advertiserView == null) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setAdvertiserView: mIsBanner || advertiserView == null");
            return;
        }
        try {
            advertiserView.setText(nativeAd.getAdvertiser());
            advertiserView.setMaxLines(1);
            advertiserView.setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception e) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setAdvertiserView>>" + e.getMessage());
        }
    }

    @Override
    public void setMoreBtnView(TextView moreBtnView) {

    }

    @Override
    public void setAdDescView(TextView adDescView) {

    }

    @Override
    public void setCloseView(ImageView closeView) {
        if (closeView == null) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setCloseView: mIsBanner || closeView == null");
            return;
        }
        // Clicking close reports the close and then destroys this ad.
        closeView.setOnClickListener(v -> onCloseClicked(v));

    }


    @Override
    public void setAdTextView(TextView adTextView) {
        if (adTextView == null) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setAdText: mIsBanner || adTextView == null");
            return;
        }
        try {
            // An empty or null translation falls back to the literal label AD.
            if (TextUtils.isEmpty(nativeAd.getAdTranslation())) {
                adTextView.setText("AD");
            } else {
                adTextView.setText(nativeAd.getAdTranslation());
            }

            adTextView.setMaxLines(1);
            adTextView.setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception e) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setAdText>>" + e.getMessage());
        }
    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesContainer) {
        if (adChoicesContainer == null) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setAdChoicesContainer: mIsBanner || adChoicesContainer == null");
            return;
        }
        try {
            if (adOptionsView == null) {
                // Creative 8 uses the banner conversion, and every other creative uses the full
                // native one. The local ad here shadows the field, which is left unchanged.
                if (getCreative() == 8) {
                    NativeBannerAd fbBannerAd = ThirdPartyAdUtils.toFacebookNativeBannerAd(nativeAd.getRawData());
                    if (fbBannerAd != null) {
                        adOptionsView = new AdOptionsView(adChoicesContainer.getContext(), fbBannerAd, null);
                    }
                } else {
                    NativeAd fbNativeAd = ThirdPartyAdUtils.toFacebookNativeAd(nativeAd.getRawData());
                    if (fbNativeAd != null) {
                        adOptionsView = new AdOptionsView(adChoicesContainer.getContext(), fbNativeAd, null);
                    }
                }
            }

            // The AdChoices view is reused across calls and added only when it has no parent,
            // since adding a view that already has a parent throws.
            if (adOptionsView.getParent() == null) {
                adChoicesContainer.addView(adOptionsView);
            }

            adChoicesContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setAdChoicesView>>" + e.getMessage());
        }
    }

    @Override
    public void setMediaView(ViewGroup mediaContainer) {
        if (mediaContainer == null) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setMediaContainer: mIsBanner || mediaContainer == null");
            return;
        }
        try {
            // Any earlier content is cleared, and a fresh MediaView fills the container, replacing
            // the field that registerInteraction reads.
            mediaContainer.removeAllViews();

            mediaView = new MediaView(mediaContainer.getContext());
            mediaContainer.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (!clickableViews.contains(mediaView)) {
                clickableViews.add(mediaView);
            }
        } catch (Exception e) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setMediaContainer>>" + e.getMessage());
        }
    }

    @Override
    public void setCallToActionView(DownloadProgressButton ctaButton, TemplateAdViewAttributes attributes) {
        // Base styling runs before the null check; the base also ignores a null button.
        super.setCallToActionView(ctaButton, attributes);
        if (ctaButton == null) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setCallToActionView: mIsBanner || ctaButton == null");
            return;
        }
        try {
            if (!clickableViews.contains(ctaButton)) {
                clickableViews.add ( ctaButton );
            }
        } catch (Exception e) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setCallToActionView>>" + e.getMessage());
        }
    }

    @Override
    public View buildTemplateView(Context context) {
        // Registration runs after the base build, using the media view and clickable views
        // collected by then, and the root container is returned.
        super.buildTemplateView(context);
        registerInteraction();
        return templateAdViewRootContainer;
    }

    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes attributes) {
        super.buildTemplateView(context, attributes);
        registerInteraction();
        return templateAdViewRootContainer;
    }

    @Override
    public ViewGroup generateAdViewRootContainer(Context context) {
        if (nativeAd == null) {
            AdLogUtils.d("ThirdTemplateNativeAd", "buildTemplateView: NativeAd is null!");
            return null;
        }

        // The layout and the converted Facebook ad are created once; later calls return the same
        // layout without converting again.
        if (adLayout == null) {
            adLayout = new NativeAdLayout(context);
            Object nativeData = nativeAd.getRawData();
            // With no raw data neither Facebook ad is set, so registerInteraction and destroy skip
            // the SDK calls.
            if (nativeData != null) {
                // Creatives 1 and 2 convert to a full native ad; any other creative, including 8,
                // converts to a native banner.
                if (nativeAd.getCreative() == 2 || nativeAd.getCreative() == 1) {
                    fbNativeAd = ThirdPartyAdUtils.toFacebookNativeAd(nativeData);
                } else {
                    fbNativeBannerAd = ThirdPartyAdUtils.toFacebookNativeBannerAd(nativeData);
                }
            }
        }

        return adLayout;
    }

    private void registerInteraction() {
        try {
            AdLogUtils.d("FbTemplateNativeAdImpl", "registerViewForInteraction...");
            // At most one of the two Facebook ads is set, and the full native one is checked
            // first. The layout serves as the container view.
            if (fbNativeAd != null) {
                fbNativeAd.registerViewForInteraction(adLayout, mediaView, clickableViews);
            } else if (fbNativeBannerAd != null) {
                fbNativeBannerAd.registerViewForInteraction(adLayout, mediaView, clickableViews);
            }
        } catch (Exception e) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "setAdViewContainer: " + Arrays.toString(e.getStackTrace()));
        }

    }

    private void onCloseClicked(View view) {
        AdLogUtils.d("FbTemplateNativeAdImpl", "click closeView...");
        // The close is reported before destroy tears down the ad and its views.
        onAdClose();
        destroy();
    }


    @Override
    public void destroy() {
        // The whole teardown sits in one try block, so an exception logs the stack trace and skips
        // the remaining steps.
        try {
            // Base cleanup runs first, unregistering and destroying the wrapped ad. Then the
            // Facebook ad is unregistered from its views and destroyed.
            super.destroy();
            if (fbNativeAd != null) {
                fbNativeAd.unregisterView();
                fbNativeAd.destroy();
            } else if (fbNativeBannerAd != null) {
                fbNativeBannerAd.unregisterView();
                fbNativeBannerAd.destroy();
            }

            if (adLayout != null) {
                adLayout.removeAllViews();
                adLayout = null;
            }

            if (mediaView != null) {
                mediaView.removeAllViews();
                mediaView = null;
            }

            if (clickableViews != null) {
                // The list is emptied before being nulled, so the views it held are released.
                clickableViews.clear();
                clickableViews = null;
            }
        } catch (Exception e) {
            AdLogUtils.d("FbTemplateNativeAdImpl", "destroy: " + Arrays.toString(e.getStackTrace()));
        }

    }

}
