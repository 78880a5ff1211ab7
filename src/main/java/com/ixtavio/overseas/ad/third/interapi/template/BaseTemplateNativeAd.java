/*
 * Base for template native ads that wrap an INativeAd. Identity and validity getters delegate to
 * the wrapped ad, listener registration is forwarded to it, and destroy unregisters and destroys
 * it. It also styles the call-to-action button from the template's osStyle and the ad's creative.
 * After destroy the wrapped ad is null, so the getters answer null or 0 and isAdValid is false.
 */
package com.ixtavio.overseas.ad.third.interapi.template;

import android.content.Context;
import android.view.Gravity;

import com.ixtavio.overseas.ad.api.IAdListener;
import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.template.AbstractNativeTemplateAd;
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes;
import com.ixtavio.overseas.ad.biz.third.nv.R;
import com.ixtavio.overseas.ad.cmn.base.widget.DownloadProgressButton;

import androidx.core.content.ContextCompat;

public abstract class BaseTemplateNativeAd extends AbstractNativeTemplateAd {
    protected INativeAd nativeAd;

    public BaseTemplateNativeAd(Context context, INativeAd nativeAd) {
        // The wrapped ad's creative is read here, so the ad must not be null at construction.
        super(context, nativeAd.getCreative());
        this.mContext = context;
        this.nativeAd = nativeAd;
    }

    @Override
    public String getAdId() {
        return nativeAd == null ? null : nativeAd.getAdId();
    }

    @Override
    public String getChainId() {
        return nativeAd == null ? null : nativeAd.getChainId();
    }

    @Override
    public String getPosId() {
        return nativeAd == null ? null : nativeAd.getPosId();
    }

    @Override
    public int getCreative() {
        return nativeAd == null ? 0 : nativeAd.getCreative();
    }

    @Override
    public int getChannel() {
        return nativeAd == null ? 0 : nativeAd.getChannel();
    }

    @Override
    public boolean isAdValid() {
        return nativeAd != null && nativeAd.isAdValid();
    }

    @Override
    public void setCallToActionView(DownloadProgressButton ctaButton, TemplateAdViewAttributes attributes) {
        // Missing attributes default to style 3; for example, a null attributes object gives the
        // os15 background colour.
        int osStyle = attributes == null ? 3 : attributes.osStyle;
        if (ctaButton != null) {
            // Styling is posted to the button's queue, so it runs on the UI thread after the
            // current work.
            ctaButton.post(() -> applyButtonStyle(ctaButton, osStyle));
        }
    }

    private void applyButtonStyle(DownloadProgressButton ctaButton, int osStyle) {
        ctaButton.setIsNormal(true);
        if (osStyle == 3) {
            ctaButton.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.ad_progress_btn_background_color_os15));
        } else if (osStyle == 2) {
            ctaButton.setBackgroundColorNormal(ContextCompat.getColor(mContext, R.color.ad_nv_action_background_color_os14));
        } else {
            // Any other style picks by creative: creative 8 gets the banner action colour, and
            // every other creative gets the native action colour.
            int colorBackground;
            if (nativeAd.getCreative() == 8) {
                colorBackground = ContextCompat.getColor(mContext, R.color.ad_banner_action_background_color);
            } else {
                colorBackground = ContextCompat.getColor(mContext, R.color.ad_nv_action_background_color);
            }
            ctaButton.setBackgroundColorNormal(colorBackground);
        }
        ctaButton.setCurrentText(nativeAd.getAdCallToAction());
        ctaButton.setGravity(Gravity.CENTER);
        ctaButton.postInvalidate();
    }

    @Override
    public void setAdListener(IAdListener listener) {
        super.setAdListener(listener);
        nativeAd.registerAdListener(listener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The listener is released before the wrapped ad. The ad is nulled after unregister and
        // destroy, so repeated destroy calls skip it.
        animClickListener = null;

        if (nativeAd != null) {
            nativeAd.unregisterAdListener();
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
