/*
 * Turns a placement id and optional request parameters into a brand ad, either by returning it or
 * through a loader listener. Both loadAd variants run the same steps: checkLoadArgs validates the
 * arguments, buildLoadParams merges the stored options with the request, the inherited
 * loadAdEntity fetches an IAdEntity, and the subclass's createAd wraps that entity. The options
 * object given at construction is the only state, and every load reads it.
 */
package com.ixtavio.acs.splash.core.apiimpl;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.acs.base.ad.api.InitParamsTools;
import com.ixtavio.acs.base.ad.api.params.BrandAdReqParams;
import com.ixtavio.acs.base.core.api.AdLoader;
import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener;
import com.ixtavio.acs.base.core.api.listener.IBrandAdLoaderListener;
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams;
import com.ixtavio.acs.splash.ad.api.IBrandAd;
import com.ixtavio.acs.splash.ad.api.params.BrandAdLoaderOptions;
import com.ixtavio.acs.splash.core.api.listener.IBrandActionListener;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * 品牌广告相关的加载抽象类
 */
public abstract class AbsBrandAdLoader<AD extends IBrandAd, AdLoaderOption extends BrandAdLoaderOptions, AdParam extends BrandAdReqParams, A
        extends IBrandActionListener<AD>, L extends IBrandAdLoaderListener<AD>>
        extends AdLoader implements BrandAdLoader<AD, AdParam, A, L> {
    /**
     * Supplies the timeout and HTTP choice for every request. It may be null; checkLoadArgs
     * reports that before buildLoadParams dereferences it.
     */
    private final AdLoaderOption options;

    public AbsBrandAdLoader(Context context, AdLoaderOption adLoaderOptions) {
        super(context);
        options = adLoaderOptions;
    }

    /**
     * Blocking variant. A failed check or any thrown exception is logged and returns null, so a
     * null result cannot show whether validation or loading failed.
     */
    @Override
    public AD loadAd(String posId, AdParam adParams, A absAdActionListener) {
        try {
            Exception checkResult = checkLoadArgs(posId, absAdActionListener);
            if (checkResult != null) {
                AdLogUtils.e("AbsBrandAdLoaderImpl", "loadAd", checkResult);
                return null;
            }

            LoadAdEntityParams loadAdEntityParams = buildLoadParams(adParams);

            IAdEntity adEntity = loadAdEntity(mContext, posId, loadAdEntityParams);

            return createAd(mContext, adEntity, options, absAdActionListener);
        } catch (Exception e) {
            AdLogUtils.e("AbsBrandAdLoaderImpl", e);
        }

        return null;
    }

    /**
     * Request fields are copied only when adParam is non-null. A non-empty enter id goes to
     * InitParamsTools, not to the builder.
     */
    private LoadAdEntityParams buildLoadParams(AdParam adParam) throws Exception {
        LoadAdEntityParams.Builder loadAdEntityParamsBuilder = new LoadAdEntityParams.Builder()
                .setTimeout(options.timeout)
                .setUseHttp(options.useHttp);

        if (adParam != null) {
            loadAdEntityParamsBuilder.setLocationLat(adParam.getLocationLat());
            loadAdEntityParamsBuilder.setLocationLon(adParam.getLocationLon());
            loadAdEntityParamsBuilder.setOrderTypePreferred(adParam.getOrderTypePreferred());
            loadAdEntityParamsBuilder.setStartTime(adParam.getStartTime());

            if (!TextUtils.isEmpty(adParam.getEnterId())) {
                InitParamsTools.setEnterId(adParam.getEnterId());
            }
        }

        // This overwrites the start time set above. A missing request or a start time of 0 falls
        // back to the current clock: adParam null gives System.currentTimeMillis(), while a stored
        // 5000 stays 5000.
        long startTime = adParam != null ? adParam.getStartTime() : 0;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        loadAdEntityParamsBuilder.setStartTime(startTime);
        return loadAdEntityParamsBuilder.build();
    }

    /**
     * Asynchronous variant. A failed argument check reports -1, an exception while building or
     * starting the load reports 10001, and otherwise the entity loader's own code is passed on.
     */
    @Override
    public void loadAd(String posId, AdParam adParams, A absAdActionListener, L absLoaderListener) {
        // Set before the try so the success, failure and catch paths all measure elapsed time from
        // the same point.
        long loadStartTime = System.currentTimeMillis();
        try {
            // Without a listener there is nowhere to report, so the call only logs and returns.
            // This check runs before checkLoadArgs.
            if (absLoaderListener == null) {
                AdLogUtils.e("AbsBrandAdLoaderImpl", "AdLoaderListener "
                        + " is  null !!! please check param ");
                return;
            }

            Exception checkResult = checkLoadArgs(posId, absAdActionListener);
            if (checkResult != null) {
                absLoaderListener.onFailed(-1, checkResult.getMessage());
                return;
            }

            LoadAdEntityParams loadAdEntityParams = buildLoadParams(adParams);

            loadAdEntity(mContext, posId, loadAdEntityParams,
                    new IAdEntityLoaderListener() {
                        @Override
                        public void onLoaded(IAdEntity adEntity) {
                            long loadEndTime = System.currentTimeMillis();
                            long costTime = loadEndTime - loadStartTime;
                            AdLogUtils.d("AbsBrandAdLoaderImpl", "loadAd success, costTime " + costTime);
                            // The ad is built inside the callback, so createAd runs on whichever
                            // thread delivers onLoaded.
                            AD ad = createAd(mContext,
                                    adEntity,
                                    options,
                                    absAdActionListener);
                            absLoaderListener.onLoaded(ad);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            long loadEndTime = System.currentTimeMillis();
                            long costTime = loadEndTime - loadStartTime;
                            AdLogUtils.d("AbsBrandAdLoaderImpl", "loadAd failed, code " + code + " msg " + msg + " costTime " + costTime);
                            absLoaderListener.onFailed(code, msg);
                        }
                    });
        } catch (Exception e) {
            long loadEndTime = System.currentTimeMillis();
            long costTime = loadEndTime - loadStartTime;
            AdLogUtils.d("AbsBrandAdLoaderImpl", "loadAd failed, code 10001 msg " + e.getMessage() + " costTime " + costTime);
            absLoaderListener.onFailed(10001, e.getMessage());
        }
    }

    /**
     * Returns the first rule that fails as an exception instead of throwing it, checking in order:
     * init, posId, options, action listener. Null means all checks passed. Only the empty posId
     * case uses a plain RuntimeException.
     */
    private Exception checkLoadArgs(String posId, A absAdActionListener) {
        if (InitParamsTools.getInitParams() == null) {
            return new AdLoaderException("sdk is not init, please init first!!!");
        }
        if (TextUtils.isEmpty(posId)) {
            return new RuntimeException("loadAd failed, posId cannot be null or empty !!!");
        }
        if (options == null) {
            return new AdLoaderException("adLoaderOptions is null!!!");
        }

        if (absAdActionListener == null) {
            return new AdLoaderException("AdActionListener is null!!!");
        }

        return null;
    }

    public static class AdLoaderException extends RuntimeException {
        public AdLoaderException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * Subclass hook that wraps a loaded entity in the concrete ad type. Both loadAd variants call
     * it with this loader's options.
     */
    public abstract AD createAd(Context context, IAdEntity adEntity, AdLoaderOption adLoaderOptions, A absAdActionListener);

}
