/*
 * Base FrameLayout for native ad views. It stores the INativeAd it shows and answers ad id,
 * channel and creative queries from it, returning null or 0 while no ad is set. The view itself
 * serves as both the native ad layout and the ad view. setAdTextView, destroy and
 * setMixAdActionDelegate do nothing here, so subclasses override whichever they need.
 */
package com.ixtavio.overseas.ad.api.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.INativeAdLayout;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionDelegate;

public abstract class AbsNativeAdLayout extends FrameLayout implements INativeAdLayout {
    /**
     * Null until setNativeAd is called; every getter checks it before delegating.
     */
    protected INativeAd mNativeAd;

    public AbsNativeAdLayout(Context context) {
        super(context);
    }

    public AbsNativeAdLayout(Context context, INativeAd iNativeAd) {
        super(context);
        setNativeAd(iNativeAd);
    }

    @Override
    public void setNativeAd(INativeAd iNativeAd) {
        this.mNativeAd = iNativeAd;
    }

    @Override
    public View getNativeAdLayout() {
        return this;
    }

    @Override
    public void setAdTextView(View adTextView) {
    }
    @Override
    public void destroy() {
    }

    @Deprecated
    public void setMixAdActionDelegate(IMixAdActionDelegate iMixAdActionDelegate) {
    }
    @Override
    public String getAdId() {
        if (mNativeAd != null) {
            return mNativeAd.getAdId();
        }
        return null;
    }

    @Override
    public int getChannel() {
        if (mNativeAd != null) {
            return mNativeAd.getChannel();
        }
        return 0;
    }

    @Override
    public int getCreative() {
        if (mNativeAd != null) {
            return mNativeAd.getCreative();
        }
        return 0;
    }

    @Override
    public View getAdView() {
        return this;
    }
}
