/*
 * Sends native ad requests for one placement id. A Builder collects the context, placement id and
 * listener, and build() checks the id and listener before creating a loader. Load, preload and
 * cache lookups all go to the AdEntryManager singleton along with that id and listener. The static
 * init() sets up that manager once per process, and later calls do nothing. release() swaps the
 * listener, so loads made afterwards report to IMultipleAdListener.NONE instead.
 */
package com.ixtavio.overseas.ad.entry.nv.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.entry.nv.api.params.NativeEntryParams;
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams;
import com.ixtavio.overseas.ad.entry.nv.interapi.AdEntryManager;

public class NativeEntryAdLoader {
    private final static String TAG = "NativeEntryAdLoader";
    /**
     * Process-wide and shared by every loader; it is set to true before the manager setup runs.
     */
    private static boolean sIsInit = false;

    private final String mPosId;
    private final Context mContext;
    /**
     * Not final because release() replaces it.
     */
    private IMultipleAdListener mMultipleAdListener;

    /**
     * Normally reached through Builder.build(), which has already checked the id and listener.
     */
    public NativeEntryAdLoader(final Builder builder) {
        mContext = Builder.getContext(builder);
        mPosId = Builder.getPosId(builder);
        mMultipleAdListener = Builder.getMultipleAdListener(builder);
    }

    public static void init(final Context context, final InitParams params) {
        if (!sIsInit) {
            sIsInit = true;
            // Wall-clock milliseconds around the manager setup, written only to the debug log.
            long start = System.currentTimeMillis();
            AdEntryManager.getInstance().init3(context, params);
            AdLogUtils.d(TAG, "NativeAdLoader init cost time " + (System.currentTimeMillis() - start));
        }
    }

    public static void exit() {
    }

    public void loadAd(final ReqNativeAdParams reqAdParams) {
        AdLogUtils.d(TAG, "loadAd posId>>" + mPosId + " reqAdParams>>" + (reqAdParams == null ? "null" : reqAdParams.toString()));
        // The params go through unchanged, including null; each call uses the listener held at
        // that moment.
        AdEntryManager.getInstance().loadAd(mContext, mPosId, reqAdParams, mMultipleAdListener);
    }

    /**
     * get cache data
     */
    public IMultipleAd loadCacheAd() {
        return AdEntryManager.getInstance().getCacheAd2(mPosId);
    }


    /**
     * preload data
     */
    public void preLoadAd(ReqNativeAdParams reqNativeEntryAdParams) {
        AdLogUtils.d(TAG, "loadAd posId>>" + mPosId + " reqAdParams>>" + (reqNativeEntryAdParams == null ? "null" : reqNativeEntryAdParams.toString()));
        // A null request gets a fresh Builder with default values. Otherwise newBuilder() copies
        // the caller's fields, so the caller's final-field object is left alone, and the rebuilt
        // request gets a new chainId.
        ReqNativeAdParams.Builder builder = null;
        if (null == reqNativeEntryAdParams) {
            AdLogUtils.d(TAG, "loadAd...null == reqNativeEntryAdParams!");
            builder = new ReqNativeAdParams.Builder();
        } else {
            builder = reqNativeEntryAdParams.newBuilder();
        }
        builder.setPreload(true);
        loadAd(builder.build());
    }

    public void release() {
        // The loader stays usable after this; only callbacks are redirected.
        mMultipleAdListener = IMultipleAdListener.NONE;
    }

    public static class Builder {
        private final Context mContext;
        private final String mPosId;
        private final IMultipleAdListener mMultipleAdListener;

        public Builder(final Context context, final String posId, final IMultipleAdListener iNativeAdListener) {
            this.mContext = context;
            this.mPosId = posId;
            this.mMultipleAdListener = iNativeAdListener;
        }

        /**
         * Kept for callers only: the argument is not stored, and the builder comes back as it was.
         */
        @Deprecated
        public Builder withNativeEntryParams(NativeEntryParams reqNativeEntryParams) {
            return this;
        }

        public static Context getContext(Builder builder) {
            return builder.mContext;
        }

        public static IMultipleAdListener getMultipleAdListener(Builder builder) {
            return builder.mMultipleAdListener;
        }

        public static String getPosId(Builder builder) {
            return builder.mPosId;
        }

        public NativeEntryAdLoader build() throws NullPointerException {
            // TextUtils.isEmpty counts both null and "" as empty, so either one throws.
            if (TextUtils.isEmpty(mPosId)) {
                throw new NullPointerException("posId is empty!");
            }
            if (null == mMultipleAdListener) {
                throw new NullPointerException("INativeEntryAdListener is null!");
            }
            AdLogUtils.d(TAG, "ThirdAdLoader mPosId=" + mPosId);
            return new NativeEntryAdLoader(this);
        }

        @Override
        public String toString() {
            return "BaseBuilder{" +
                    ", mPosId='" + mPosId + '\'' +
                    '}';
        }
    }
}
