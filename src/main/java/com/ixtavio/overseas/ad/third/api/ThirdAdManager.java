/*
 * Implements the third-party ad contract as a process-wide singleton that forwards each call
 * unchanged to the ThirdSdkManagerImpl instance it captures when it is created. Callers get it
 * through getInstance, so they all share that one delegate and any state the delegate keeps.
 */
package com.ixtavio.overseas.ad.third.api;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;
import com.ixtavio.overseas.ad.third.interapi.ThirdSdkManagerImpl;

public class ThirdAdManager implements IThirdManager {

    /**
     * Captured once, when the single instance is built. Each method below forwards to this object
     * with the same arguments and returns its result, with no checks of its own.
     */
    private final ThirdSdkManagerImpl delegate = ThirdSdkManagerImpl.getInstance();

    /**
     * The instance lives in a nested class, so it is created when Holder is first initialized. The
     * JVM runs that initialization once and under a lock, so concurrent first calls still get the
     * same object.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static final ThirdAdManager instance = new ThirdAdManager();

        public static ThirdAdManager getInstance() {
            return instance;
        }

        private Holder() {}
    }

    public static ThirdAdManager getInstance() {
        return Holder.getInstance();
    }


    @Override
    public void exit() {
        delegate.exit();
    }

    @Override
    public String getFbBidToken(Context context) {
        return delegate.getFbBidToken(context);
    }

    @Override
    public void init(Context context, InitParams params) {
        delegate.init(context, params);
    }

    @Override
    public void loadAd(Context context, ThirdAdParams adRequestParam, IMultipleAdListener adListener) {
        delegate.loadAd(context, adRequestParam, adListener);
    }

    @Override
    public void loadAds(ThirdAdParams params, ChannelPosInfoData data, IIconAdsListener listener) {
        delegate.loadAds(params, data, listener);
    }

    @Override
    public void loadAd(Context context, ThirdAdParams params, PosIdInfoData data, IMultipleAdListener listener) {
        delegate.loadAd(context, params, data, listener);
    }

    @Override
    public void loadAd(Context context, ThirdAdParams params, ChannelPosInfoData data, IMultipleAdListener listener) {
        delegate.loadAd(context, params, data, listener);
    }

}
