/*
 * Public highlight card view type. It adds nothing to HLCardAdViewImpl and forwards the context
 * and ad unchanged.
 */
package com.ixtavio.acs.splash.ui.api;

import android.content.Context;

import com.ixtavio.acs.splash.ad.api.IBrandAd;
import com.ixtavio.acs.splash.ui.apiimpl.HLCardAdViewImpl;

/**
 *  ACS 自有广告，高光时刻View
 */
public class HLCardAdView extends HLCardAdViewImpl {
    public HLCardAdView(Context context, IBrandAd splashAd) {
        super(context, splashAd);
    }

}
