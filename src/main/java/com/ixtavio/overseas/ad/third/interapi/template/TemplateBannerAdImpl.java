/*
 * Wraps a banner ad in a template view and forwards the ad's id, chain, channel, creative,
 * position and validity queries to it. buildTemplateView(context, attrs) first calls
 * generateTemplateView, which inflates the root from one of eight layouts, chosen by osStyle and
 * by whether the channel is 2. It caches the root and adContainer in fields and applies the
 * close-button tint and card background from attrs on every call. The banner's own view is then
 * placed in adContainer. The close button runs onAdClose and then destroy, which empties and drops
 * the root, reports the close and destroys the banner.
 */
package com.ixtavio.overseas.ad.third.interapi.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.IBannerAd;
import com.ixtavio.overseas.ad.api.template.AbstractTemplateAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.cmn.base.R;

import java.util.Arrays;

/**
 * The lint check for views without the standard constructors is suppressed, since this view also
 * needs the banner passed in.
 */
@SuppressLint("ViewConstructor")
public class TemplateBannerAdImpl extends AbstractTemplateAd {
    /**
     * The getters below delegate to this without a null check, so they require a non-null banner.
     */
    private final IBannerAd bannerAd;
    /**
     * The frame inside the inflated root that receives the banner's view, looked up together with
     * the root in generateTemplateView.
     */
    private FrameLayout adContainer;

    public TemplateBannerAdImpl(Context context, IBannerAd bannerAd) throws IllegalArgumentException {
        super(context);
        AdLogUtils.d("TemplateBannerAdImpl", "init bannerAd=" + bannerAd);
        mContext = context;
        this.bannerAd = bannerAd;
    }

    @Override
    public View buildTemplateView(Context context) {
        // Null attributes make generateTemplateView use osStyle 3, the _15 layouts, and skip the
        // tint and background styling.
        return buildTemplateView(context, null);
    }

    @Override
    public void destroy() {
        // All steps share one try, so an exception stops the rest: if reportClose throws,
        // bannerAd.destroy and super.destroy are skipped and only a log line remains.
        try {
            AdLogUtils.d("TemplateBannerAdImpl", "destroy...");
            clickListener = null;

            // Nulling the root makes a later build inflate a fresh layout instead of reusing the
            // emptied one.
            if (null != templateAdViewRootContainer) {
                templateAdViewRootContainer.removeAllViews();
                templateAdViewRootContainer = null;
            }
            if (bannerAd != null) {
                EventReportUtils.reportClose(bannerAd);
                bannerAd.destroy();
            }
            super.destroy();
        } catch (Exception e) {
            AdLogUtils.d("TemplateBannerAdImpl", "destroy..." + Arrays.toString(e.getStackTrace()));
        }

    }

    @Override
    public String getAdId() {
        return bannerAd.getAdId();
    }

    @Override
    public String getAdUrl() {
        // Banners expose no landing URL here; this always returns an empty string.
        return "";
    }


    @Override
    public String getChainId() {
        return bannerAd.getChainId();
    }

    @Override
    public int getChannel() {
        return bannerAd.getChannel();
    }

    @Override
    public int getCreative() {
        return bannerAd.getCreative();
    }

    @Override
    public String getPosId() {
        return bannerAd.getPosId();
    }

    @Override
    public boolean isAdValid() {
        return bannerAd.isAdValid();
    }

    @Override
    public void setAdListener(IAdListener adListener) {
        super.setAdListener(adListener);
        // The listener is stored by the superclass and also registered on the banner, so the
        // underlying ad's events reach it directly.
        bannerAd.registerAdListener(adListener);
    }


    /**
     * The root is inflated only once and reused afterwards, while the attrs styling is applied on
     * every call. This returns null only when bannerAd is null.
     */
    private View generateTemplateView(Context context, TemplateAdViewAttributes attrs) {
        if (bannerAd == null) {
            AdLogUtils.d("TemplateBannerAdImpl", "generateTemplateView: BannerAd is null!");
            return null;
        }
        // With null attrs osStyle is 3, which falls to the final else, as does any value other
        // than 0, 1 or 2, for example 7.
        int osStyle = attrs != null ? attrs.osStyle : 3;
        if (templateAdViewRootContainer == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // channel 2 uses the facebook layouts, others the google ones
            if (osStyle == 0) {
                if (bannerAd.getChannel() == 2) {
                    templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_facebook, null);
                } else {
                    templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_google, null);
                    // setForceDarkAllowed does not exist before API 29. This guard runs it only
                    // from Q on, and only for the google layouts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        templateAdViewRootContainer.setForceDarkAllowed(false);
                    }
                }
            } else if (osStyle == 1) {
                if (bannerAd.getChannel() == 2) {
                    templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_facebook_13, null);
                } else {
                    templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_google_13, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        templateAdViewRootContainer.setForceDarkAllowed(false);
                    }
                }
            } else if (osStyle == 2) {
                if (bannerAd.getChannel() == 2) {
                    templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_facebook_14, null);
                } else {
                    templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_google_14, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        templateAdViewRootContainer.setForceDarkAllowed(false);
                    }
                }
            } else {
                if (bannerAd.getChannel() == 2) {
                    templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_facebook_15, null);
                } else {
                    templateAdViewRootContainer = (ViewGroup) inflater.inflate(R.layout.templatead_banner_google_15, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        templateAdViewRootContainer.setForceDarkAllowed(false);
                    }
                }
            }

            // Each layout must contain ad_close, or setOnClickListener throws a
            // NullPointerException, which buildTemplateView catches before returning null.
            adContainer = (FrameLayout) templateAdViewRootContainer.findViewById(R.id.ad_container);
            ImageView closeView = (ImageView) templateAdViewRootContainer.findViewById(R.id.ad_close);
            closeView.setOnClickListener(view -> onCloseClicked(view));
        }
        // This block also runs when an earlier call already inflated the root, so colors can
        // change between builds.
        if (templateAdViewRootContainer != null && attrs != null) {
            //set closeView tint color
            ImageView view = (ImageView) templateAdViewRootContainer.findViewById(R.id.ad_close);
            int closeButtonTintColor = attrs.closeButtonTintColor;
            // Integer.MAX_VALUE marks a color as not set, for both the tint and the background.
            if (view != null && closeButtonTintColor != Integer.MAX_VALUE) {
                Drawable src = view.getDrawable();//close view is ImageView
                Drawable bg = view.getBackground();//close view's background
                BitmapDrawable srcBmd = null;

                // The image drawable is tried before the background, and only a BitmapDrawable can
                // be tinted this way. Any other drawable type leaves the button untinted.
                if (src instanceof BitmapDrawable) {
                    srcBmd = (BitmapDrawable) src;
                } else if (bg instanceof BitmapDrawable) {
                    srcBmd = (BitmapDrawable) bg;
                }

                if (srcBmd != null) {
                    Bitmap srcBmp = srcBmd.getBitmap();
                    // A new drawable around the same bitmap carries the tint and becomes the
                    // background, while the image source stays as it was.
                    BitmapDrawable newBmp = new BitmapDrawable(srcBmp);
                    newBmp.setTint(closeButtonTintColor);
                    view.setBackground(newBmp);
                }
            }

            int bgColor = attrs.backgroundColor;
            if (bgColor != Integer.MAX_VALUE && templateAdViewRootContainer != null) {
                View container = templateAdViewRootContainer;

                // The root itself may be the card. Otherwise the ad_container child is looked up,
                // and it is colored only if it turns out to be a CardView.
                if (!(container instanceof CardView)) {
                    //find container
                    container = templateAdViewRootContainer.findViewById(com.ixtavio.overseas.ad.biz.third.nv.R.id.ad_container);
                }

                if (container instanceof CardView) {
                    ((CardView) container).setCardBackgroundColor(bgColor);
                }

            }


        }
        return templateAdViewRootContainer;
    }


    @Override
    public View buildTemplateView(Context context, TemplateAdViewAttributes attrs) {
        try {
            // The return value is ignored, because the result is read back from the
            // templateAdViewRootContainer and adContainer fields.
            generateTemplateView(context, attrs);
            // If the banner has no view yet, this returns null even though the root was inflated
            // and cached.
            if (null != adContainer && bannerAd.getAdView() != null) {
                // Clearing earlier content lets a repeated build add the banner view again without
                // it already having a parent in this container.
                adContainer.removeAllViews();
                if (context instanceof Activity) {
                    // Lifecycle binding happens only for an Activity context. An application
                    // context skips it.
                    bannerAd.bindActivityLifeCycle((Activity) context);
                }
                // The banner view fills the width and takes its own height.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adContainer.addView(bannerAd.getAdView(), layoutParams);
                // clickListener may be null here, for example after destroy, in which case the
                // root gets no click handling.
                templateAdViewRootContainer.setOnClickListener(clickListener);
                return templateAdViewRootContainer;
            }
        } catch (Exception e) {
            // Any failure while building is logged, and the method falls through to return null.
            AdLogUtils.w("TemplateBannerAdImpl", "buildTemplateView...", e);
        }

        return null;
    }


    private void onCloseClicked(View view) {
        AdLogUtils.d("TemplateBannerAdImpl", "click closeView...");
        // onAdClose runs while the banner and root still exist, before destroy tears them down.
        onAdClose();
        destroy();
    }

}
