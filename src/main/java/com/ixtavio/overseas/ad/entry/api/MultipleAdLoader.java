/*
 * Loads multi-format ads for one placement id and delivers the results to a listener through the
 * shared entry manager. The static init must set that manager up first. After that, each loader
 * instance issues normal loads, preloads or cache reads for its own placement. Release detaches
 * the caller's listener from later loads.
 */
package com.ixtavio.overseas.ad.entry.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;
import com.ixtavio.overseas.ad.entry.nv.interapi.AdEntryManager;

public final class MultipleAdLoader implements IMultiAdLoader {

    private static final String TAG = "MultipleAdLoader";

    /**
     * The flag is static, so one init covers every loader instance in the process.
     */
    private static boolean sIsInit = false;
    private final Context mContext;
    private final String mPosId;
    private IMultipleAdListener mMultipleAdListener;

    public MultipleAdLoader(Context context, String posId, IMultipleAdListener multipleAdListener) {
        // An empty placement id or a missing listener is rejected at construction. That way the
        // load calls never see either one. The context is not checked.
        if (TextUtils.isEmpty(posId) || multipleAdListener == null) {
            AdLogUtils.d(TAG, "MultipleAdLoader param err! TextUtils.isEmpty(posId) or multipleAdListener = null");
            throw new IllegalArgumentException("MultipleAdLoader param err! TextUtils.isEmpty(posId) or multipleAdListener = null");
        }

        mContext = context;
        mPosId = posId;
        mMultipleAdListener = multipleAdListener;
    }

    // 适用多广告初始化方法
    public static void init(Context context, InitParams initParams) {
        // The flag is set before init3 runs. If init3 throws, later calls skip the init and do not
        // retry it.
        if (!sIsInit) {
            sIsInit = true;
            long startTime = System.currentTimeMillis();
            AdEntryManager.getInstance().init3(context, initParams);
            long costTime = System.currentTimeMillis() - startTime;
            AdLogUtils.d(TAG, "MixAdLoader init cost time " + costTime);
        }
    }

    @Override
    public IMultipleAd loadCacheAd() {
        // Returns whatever the entry manager has cached for this placement. Nothing is requested
        // from the network here.
        return AdEntryManager.getInstance().getCacheAd2(mPosId);
    }

    @Override
    public void loadAd(ReqNativeAdParams reqAdParams) {
        AdLogUtils.d(TAG, "loadAd posId>>" + mPosId + " reqAdParams>>" + (reqAdParams != null ? reqAdParams.toString() : "null"));
        // The listener is read at call time, so after release a load reports to the NONE listener.
        AdEntryManager.getInstance().loadAd(mContext, mPosId, reqAdParams, mMultipleAdListener);
    }

    @Override
    public void preLoadAd(ReqNativeAdParams reqAdParams) {
        AdLogUtils.d(TAG, "loadAd posId>>" + mPosId + " reqAdParams>>" + (reqAdParams != null ? reqAdParams.toString() : "null"));
        ReqNativeAdParams.Builder builder;
        // A null request still preloads, using the default builder settings. Otherwise the
        // caller's settings are copied into a new builder, with the preload flag added.
        if (null == reqAdParams) {
            AdLogUtils.d(TAG, "loadAd...null == reqNativeEntryAdParams!");
            builder = new ReqNativeAdParams.Builder();
        } else {
            builder = reqAdParams.newBuilder();
        }
        // The preload flag is the only difference from a normal load. The request then goes
        // through the same loadAd path and listener.
        builder.setPreload(true);
        loadAd(builder.build());
    }

    @Override
    public void release() {
        // Replacing the listener instead of setting it to null keeps later loadAd calls from
        // passing a null listener.
        mMultipleAdListener = IMultipleAdListener.NONE;
    }
}
