/*
 * Renders a banner ad as one stretched image from the first material URL. A click goes through the
 * shared action helper, and an exposure is reported through a view monitor. getAdView builds a
 * fresh view on each call and first detaches any earlier monitor, so only the latest view is
 * watched, and the monitor detaches itself after its first exposure. Listener callbacks are
 * wrapped in try/catch so a failing listener does not stop the click action or the exposure
 * reporting.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.overseas.ad.api.IAdData;
import com.ixtavio.overseas.ad.api.IBannerAd;
import com.ixtavio.overseas.ad.api.IViewMonitorListener;
import com.ixtavio.overseas.ad.api.entity.MatData;
import com.ixtavio.overseas.ad.api.utils.AdImageUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.MixReportUtils;
import com.ixtavio.overseas.ad.biz.mix.interapi.utils.MixAdActionUtils;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.utils.NoDoubleClickListener;
import com.ixtavio.overseas.ad.cmn.base.widget.ViewMonitor;

/**
 * Banner impl
 */
public class MixBannerAd extends MixBaseAd implements IBannerAd {

    private static final String TAG = "MixBannerAdImpl";
    private final Context context;
    /**
     * Monitor of the most recent view from getAdView, or null once it has exposed or been
     * detached.
     */
    ViewMonitor viewMonitor;

    public MixBannerAd(Context context, IAdData adData) {
        super(adData);
        this.context = context;
    }

    @Override
    public void bindActivityLifeCycle(Activity activity) {

    }

    @Override
    public View getAdView() {
        // Expects the ad data to hold at least one material; only the first is shown.
        final MatData matData = adData.getMats().get(0);
        AdLogUtils.d(TAG, "buildSmallBannerImpl..." + matData.getUrl());
        ImageView ad = new ImageView(context);
        ad.setScaleType(ImageView.ScaleType.FIT_XY);
        // The click action runs before the listener is notified, so it still happens when the
        // listener is absent or throws.
        ad.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                AdLogUtils.d(TAG, "onClick...");
                MixAdActionUtils.clickAreaWithoutDelegate(context, "3", adData);
                try {
                    if (null != adListener) {
                        adListener.onAdClick();
                    }
                } catch (Exception e) {
                    AdLogUtils.e(TAG, e);
                }
            }
        });

        Handler handler = new Handler(Looper.getMainLooper());

        detachViewMonitor();

        viewMonitor = new ViewMonitor(getPosId(), handler, new IViewMonitorListener() {
            @Override
            public void isViewCover(boolean isCover) {

            }

            @Override
            public void onExpose() {
                AdLogUtils.d(TAG, "onExpose...");
                try {
                    if (null != adListener) {
                        adListener.onAdExpose();
                    }
                } catch (Exception e) {
                    AdLogUtils.e(TAG, e);
                }
                // Reporting and the frequency timestamp run after the listener and whether or not
                // it threw; the exposure time is keyed by position id.
                MixReportUtils.recordAdExpEvent(context, adData);
                //Record ad exposure time
                AdFrequencyDelegate.INSTANCE.recordAdExpTime(context, getPosId());
                detachViewMonitor();
            }
        });
        viewMonitor.onAttach(ad);

        AdImageUtils.loadImageIntoView(
                context,
                matData.getUrl(),
                ad,
                new ColorDrawable(Color.GRAY));

        return ad;
    }

    /**
     * Does nothing when no monitor is held; otherwise detaches it and clears the field, so
     * repeated calls are harmless.
     */
    private void detachViewMonitor() {
        if (null != viewMonitor) {
            viewMonitor.onDetach();
            viewMonitor = null;
        }
    }

    @Override
    public IBannerAd getBannerAd() {
        // Returns itself so callers of the multiple-ad interface can reach the banner view; the
        // base class returns null here.
        return this;
    }

    @Override
    public String toString() {
        return "MixBannerAdImpl{" +
                "context=" + context +
                ", viewMonitor=" + viewMonitor +
                "} " + super.toString();
    }
}
