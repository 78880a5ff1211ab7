/*
 * Filters one raw response on a biz-pool thread and delivers the outcome to the listener held by
 * its MixAdResponseCallback. It runs filterInvalidAd through the manager's bridge and maps the
 * result to either MixAdData or an ErrorResult. It then calls the listener directly, or posts the
 * call to the main thread when the request asks for THREAD_MAIN.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi;

import com.ixtavio.overseas.ad.api.AdCallbackThreadType;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.biz.mix.interapi.entity.MixAdData;
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager;

class MixAdResponseRunnable implements Runnable {

    private final MixAdResponseCallback responseCallback;
    private final InnerMixAdResponse response;

    public MixAdResponseRunnable(MixAdResponseCallback callback, InnerMixAdResponse innerMixAdResponse) {
        responseCallback = callback;
        response = innerMixAdResponse;
    }

    @Override
    public void run() {
        try {
            OverseasAdLoaderLogger.d("MixAdManagerImpl", " url>>" + responseCallback.url + " timeout>>" + responseCallback.timeout + ",thread=" + Thread.currentThread());
            ErrorResult errorResult = new ErrorResult(1107, "ad resp is null!");
            MixAdData adData = null;
            try {
                // Outcome mapping: null after filtering gives 1113, ret 0 with data is a success,
                // ret 0 without data gives 1108, any nonzero ret is copied with its message, and
                // an exception gives 1101 with its text.
                InnerMixAdResponse filteredResponse = MixAdManagerImpl.filterInvalidAdFor(responseCallback.manager, responseCallback.request, response);
                if (filteredResponse == null) {
                    errorResult = new ErrorResult(1113, "after filter, ad resp is null!");
                } else if (filteredResponse.getRet() == 0) {
                    adData = filteredResponse.getMixAdData();
                    if (adData == null) {
                        errorResult = new ErrorResult(1108, "mixAdData is null!");
                    }
                } else {
                errorResult = new ErrorResult(filteredResponse.getRet(), filteredResponse.getMsg());
            }
        } catch (Exception e) {
            errorResult = new ErrorResult(1101, e.toString());
        }
        // The listener gets either the data or the error, never both.
        if (adData != null) {
            if (responseCallback.request.adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
                final MixAdData finalAdData = adData;
                MainHandlerManager.Companion.getInstance().postRunnable(() -> {
                    dispatchData(responseCallback.listener, finalAdData);
                });
            } else {
                responseCallback.listener.onMixAdDataLoaded(adData);
            }
        } else {
            // The error's identity comes from the request, not the response, through the manager's
            // private fillErrorInfo, so pos, chain, placements and channel 5 are set before
            // delivery.
            MixAdManagerImpl.fillErrorInfoFor(responseCallback.manager, errorResult, responseCallback.request);
            OverseasAdLoaderLogger.e("MixAdManagerImpl", "requestMixBidAd ====> requestMixBidAd error: " + String.valueOf(responseCallback.request)
                    + "\n err:" + errorResult + "\n");
            // The error path uses the same thread choice as the data path above.
            if (responseCallback.request.adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
                final ErrorResult finalErrorResult = errorResult;
                MainHandlerManager.Companion.getInstance().postRunnable(() -> {
                    dispatchError(responseCallback.listener, finalErrorResult);
                });
            } else {
                responseCallback.listener.onError(errorResult);
            }
        }
        }catch (Exception e) {
            AdLogUtils.e("MixAdManagerImpl", e);
        }
    }

    private static void dispatchData(MixAdManagerImpl.MixAdDataListener listener, MixAdData adData) {
        listener.onMixAdDataLoaded(adData);
    }

    private static void dispatchError(MixAdManagerImpl.MixAdDataListener listener, ErrorResult errorResult) {
        listener.onError(errorResult);
    }
}
