/*
 * Singleton entry point for setting up the ad SDK: every public method passes its arguments
 * unchanged to one AdLoaderManagerImpl built in the private constructor, so all state and behavior
 * live in that delegate. The single instance is created when the nested holder class is first
 * initialized, which JVM class loading makes thread-safe without locking. The brand and region
 * constants are ready-made values for the init overloads that take brand and region strings.
 */
package com.ixtavio.overseas.ad.api;

import android.content.Context;

import com.ixtavio.cmn.biz.ext.Brand;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.interapi.AdLoaderManagerApi;
import com.ixtavio.overseas.ad.interapi.AdLoaderManagerImpl;

/**
 * 广告请求管理类
 * 主要用于SDK初始化
 *
 */
public final class AdLoaderManager implements AdLoaderManagerApi {

    /**
     * Taken from Brand, so these values change only if that class changes.
     */
    public static final String BRAND_OF_O = Brand.O;
    public static final String BRAND_OF_R = Brand.R;
    public static final String BRAND_OF_P = Brand.P;

    /**
     * Region codes as uppercase two-letter strings.
     */
    public static final String REGION_OF_IN = "IN";
    public static final String REGION_OF_CN = "CN";
    public static final String REGION_OF_ID = "ID";

    /**
     * The static field is created only when this class is first initialized, on the first
     * getInstance call or on direct use of getInstance4.
     */
    public static final class InstanceHolder {
        private static final AdLoaderManager instance = new AdLoaderManager();

        public static AdLoaderManager getInstance4() {
            return instance;
        }
    }

    /**
     * Final delegate: each overridden method forwards to it and returns its result unchanged.
     */
    private final AdLoaderManagerApi mAdLoaderManagerImpl;

    private AdLoaderManager() {
        mAdLoaderManagerImpl = new AdLoaderManagerImpl();
    }

    public static AdLoaderManager getInstance() {
        return InstanceHolder.getInstance4();
    }

    /**
     * Convenience overload, not declared on the interface, that calls the delegate's two-argument
     * init with a null callback.
     */
    public void init(InitParams initParams) {
        mAdLoaderManagerImpl.init(initParams, null);
    }

    @Override
    public void init(InitParams initParams, IInitCallback callback) {
        mAdLoaderManagerImpl.init(initParams, callback);
    }

    @Override
    @Deprecated
    public void init(Context context, String appId, String region, String brand, InitParams initParams) {
        mAdLoaderManagerImpl.init(context, appId, region, brand, initParams);
    }

    @Override
    public void removeInitCallback(IInitCallback callback) {
        mAdLoaderManagerImpl.removeInitCallback(callback);
    }

    @Override
    public boolean isDevSDK() {
        return mAdLoaderManagerImpl.isDevSDK();
    }

    @Override
    public String getSdkVerName() {
        return mAdLoaderManagerImpl.getSdkVerName();
    }

    @Override
    public int getSdkVerCode() {
        return mAdLoaderManagerImpl.getSdkVerCode();
    }

    @Override
    public String getSdkBuildTime() {
        return mAdLoaderManagerImpl.getSdkBuildTime();
    }

    @Override
    public boolean hasAdStrategy(Context context, String appID) {
        return mAdLoaderManagerImpl.hasAdStrategy(context, appID);
    }

    @Override
    public void exit(Context context) {
        mAdLoaderManagerImpl.exit(context);
    }

    @Override
    public void openDebugLog(Context context) {
        mAdLoaderManagerImpl.openDebugLog(context);
    }

    @Override
    public void init(Context context, String appId, String region, String brand) {
        mAdLoaderManagerImpl.init(context, appId, region, brand);
    }
}
