/*
 * Thin entry point that forwards ad-entity loads to an AdEntityLoaderImpl created over the
 * application context, logging the position id and parameters before each delegation. The
 * synchronous overload passes the stored application context on and ignores its context argument,
 * while the listener overload forwards the caller's context unchanged.
 */
package com.ixtavio.acs.base.core.api;

import android.content.Context;

import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener;
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams;
import com.ixtavio.acs.base.core.apiimpl.AdEntityLoaderImpl;
import com.ixtavio.acs.base.core.apiimpl.AdEntityLoader;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;

public class AdLoader implements AdEntityLoader {
    public static final String TAG = "AdLoader";
    protected AdEntityLoader mIAdEntityLoader;
    protected Context mContext;

    public AdLoader(Context mContext) {
        // Stores the application context rather than the given one, so no shorter-lived context is
        // retained; the delegate is built over the same context.
        this.mContext = mContext.getApplicationContext();
        this.mIAdEntityLoader = new AdEntityLoaderImpl(this.mContext);
    }

    public IAdEntity loadAdEntity(Context context,String adPosId,LoadAdEntityParams adEntityLoaderParams) {
        OverseasAdLoaderLogger.d(TAG, "loadAdEntity ===> posId:" + adPosId + "\nloadAdEntityParams: " + adEntityLoaderParams);
        return this.mIAdEntityLoader.loadAdEntity(this.mContext, adPosId, adEntityLoaderParams);
    }

    public void loadAdEntity(Context context,String adPosId,LoadAdEntityParams adEntityLoaderParams,IAdEntityLoaderListener entityLoaderListener) {
        OverseasAdLoaderLogger.d(TAG, "loadAdEntity ===> posId:" + adPosId + "\nloadAdEntityParams: " + adEntityLoaderParams + "\niAdEntityListener: " + entityLoaderListener);
        this.mIAdEntityLoader.loadAdEntity(context, adPosId, adEntityLoaderParams, entityLoaderListener);
    }
}
