/*
 * Adapts a Vungle native ad to the shared native template. generateAdViewRootContainer creates a
 * NativeAdLayout root once and converts the raw ad data into a Vungle NativeAd. The slot setters
 * fill in text, put a Vungle MediaView into the media container, and collect the headline,
 * call-to-action and media container into clickableViews. Each buildTemplateView overload runs the
 * base build and then registers adLayout, mediaView and those views with the Vungle ad. destroy
 * unregisters them and drops all these references.
 */
package com.ixtavio.overseas.ad.third.interapi.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.ixtavio.ad.overseas.base.utils.ScreenUtil;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;
import com.vungle.ads.MediaView;
import com.vungle.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is vungle's {@link BaseTemplateNativeAd} implements
 */



public class VgTemplateNativeAdImpl extends BaseTemplateNativeAd {

    /**
     * This stays null when the raw data is missing or conversion throws. In that case no MediaView
     * is created and registration is skipped.
     */
    private NativeAd vungleNativeAd;
    private MediaView mediaView;
    /**
     * The root returned to the base template, created once per instance until destroy clears it.
     */
    private NativeAdLayout adLayout;


    /**
     * The views handed to the Vungle ad for click handling. The contains checks keep each view in
     * the list once, even when setters run again.
     */
    private List<View> clickableViews = new ArrayList<>(8);


    public VgTemplateNativeAdImpl(Context context, INativeAd iAd) {
        super(context, iAd);
    }


    private void onCloseClicked(View view) {
        AdLogUtils.d("VgTemplateNativeAdImpl", "click closeView...");
        onAdClose();
        destroy();
    }


    /**
     * context and attrs are not used. Registration takes whatever mediaView and list hold at this
     * moment, and mediaView is null if setMediaView did not create one.
     */
    private void registerClickableViews(Context context, TemplateAdViewAttributes attrs) {
        try {
            AdLogUtils.d("VgTemplateNativeAdImpl", "registerView...");
            if (vungleNativeAd != null) {
                vungleNativeAd.registerViewForInteraction(
                        adLayout,
                        mediaView,
                        null,
                        clickableViews);     // Clickable views.
            }
        } catch (Exception exception) {
            AdLogUtils.w("VgTemplateNativeAdImpl", "", exception);
        }
    }


    @Override
    public View buildTemplateView(Context context) {
        // Registration must come after the base build, because mediaView and clickableViews are
        // filled by the setters in this class.
        super.buildTemplateView(context);
        registerClickableViews(context, null);
        return templateAdViewRootContainer;
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. The Vungle ad is unregistered before the views it was given are
        // emptied and released.
        super.destroy();
        try {
            if (vungleNativeAd != null) {
                vungleNativeAd.unregisterView();
            }

            if (mediaView != null) {
                mediaView.removeAllViews();
                mediaView = null;
            }

            if (adLayout != null) {
                adLayout.removeAllViews();
                adLayout = null;
            }

            // The list is set to null, not just cleared, and each step here runs inside the same
            // try.
            if (clickableViews != null) {
                clickableViews.clear();
                clickableViews = null;
            }
        } catch (Exception e) {
            AdLogUtils.w("VgTemplateNativeAdImpl", "", e);
        }

    }

    @Override
    public ViewGroup generateAdViewRootContainer(Context context) {
        // Without a native ad there is no root, and null is returned.
        if (nativeAd == null) {
            AdLogUtils.d("VgTemplateNativeAdImpl", "buildTemplateView: NativeAd is null!");
            return null;
        }
        // The conversion is tied to first creation of the layout, so repeated calls return the
        // same layout without converting again.
        if (adLayout == null) {
            adLayout = new NativeAdLayout(context);
            if (nativeAd.getRawData() != null) {
                try {
                    vungleNativeAd = ThirdPartyAdUtils.toVungleNativeAd(nativeAd.getRawData());
                } catch (Exception e) {
                    AdLogUtils.w("VgTemplateNativeAdImpl", "", e);
                }
            }
        }
        return adLayout;

    }

    @Override
    public String getAdUrl() {
        return "";
    }

    @Override
    public void setAdChoicesView(ViewGroup choicesView) {
    }

    @Override
    public void setAdDescView(TextView view) {
    }

    @Override
    public void setAdTextView(TextView view) {
        // Shows "AD" when the translation is null or empty, and otherwise the translated label on
        // a single ellipsized line.
        if (view == null) {
            AdLogUtils.d("VgTemplateNativeAdImpl", "setAdTextView: adTextView == null");
            return;
        }
        try {
            if (TextUtils.isEmpty(nativeAd.getAdTranslation())) {
                view.setText("AD");
            } else {
                view.setText(nativeAd.getAdTranslation());
            }

            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception e) {
            AdLogUtils.d("VgTemplateNativeAdImpl", "setAdText>>" + e.getMessage());
        }
    }

    @Override
    public void setAdvertiserView(TextView view) {
        // Only nativeAd is checked. A null view throws inside the try and is merely logged.
        if (nativeAd == null) {
            AdLogUtils.d("VgTemplateNativeAdImpl", "setAdvertiserView: mNativeAd == null");
            return;
        }
        try {
            view.setText(nativeAd.getAdvertiser());
            view.setMaxLines(1);
            view.setEllipsize(TextUtils.TruncateAt.END);
        } catch (Exception e) {
            AdLogUtils.d("VgTemplateNativeAdImpl", "setAdvertiserView>>" + e.getMessage());
        }
    }


    @Override
    public void setCallToActionView(DownloadProgressButton view, TemplateAdViewAttributes attrs) {
        super.setCallToActionView(view, attrs);
        //add to clickableViews
        if (!clickableViews.contains(view)) {
            clickableViews.add(view);
        }

    }

    @Override
    public void setCloseView(ImageView view) {
        // The 24dp end margin is applied only when the button sits in a RelativeLayout. Other
        // layout params are left unchanged.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMarginEnd(ScreenUtil.dp2px(view.getContext(), 24));
        }

        // A tap on close notifies through onAdClose and then tears everything down with destroy.
        view.setOnClickListener(view1 -> onCloseClicked(view1));
    }

    @Override
    public void setHeadlineView(TextView view) {
        if (nativeAd == null) {
            AdLogUtils.d("VgTemplateNativeAdImpl", "setHeadlineView: mNativeAd == null");
            return;
        }
        try {
            view.setText(nativeAd.getHeadline());
            if (!clickableViews.contains(view)) {
                clickableViews.add(view);
            }
        } catch (Exception e) {
            AdLogUtils.w("VgTemplateNativeAdImpl", "", e);
        }

    }

    @Override
    public void setMediaView(ViewGroup mediaContent) {

        if (nativeAd == null) {
            AdLogUtils.d("VgTemplateNativeAdImpl", "setMediaView: mNativeAd == null");
            return;
        }
        try {
            //clear old
            mediaContent.removeAllViews();
            if (vungleNativeAd != null) {

                // A MediaView is made only when the Vungle ad exists. The container, not the
                // MediaView, is what goes into the clickable list.
                mediaView = new MediaView(mediaContent.getContext());
                mediaContent.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


                if (!clickableViews.contains(mediaContent)) {
                    clickableViews.add(mediaContent);
                }
            }
        } catch (Exception e) {
            AdLogUtils.w("VgTemplateNativeAdImpl", "", e);
        }
    }

    @Override
    public void setMoreBtnView(TextView view) {
    }



    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes attrs) {
        // Same order as the one-argument overload: base build first, then registration.
        super.buildTemplateView(context, attrs);
        registerClickableViews(context, attrs);
        return templateAdViewRootContainer;
    }

}
