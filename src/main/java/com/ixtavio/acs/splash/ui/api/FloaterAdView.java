/*
 * Public float ad view type. It adds nothing to FloaterAdViewImpl and forwards the context and ad
 * unchanged.
 */
package com.ixtavio.acs.splash.ui.api;

import android.content.Context;

import com.ixtavio.acs.splash.ad.api.IFloatAd;
import com.ixtavio.acs.splash.ui.apiimpl.FloaterAdViewImpl;

/**
 * ACS 自有广告，浮标广告View
 */
public class FloaterAdView extends FloaterAdViewImpl {
    public FloaterAdView(Context context, IFloatAd floaterAd) {
        super(context, floaterAd);
    }
}
