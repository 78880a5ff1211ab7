/*
 * Takes the raw response of one mix request and passes it on. A response goes to a
 * MixAdResponseRunnable on the biz pool for filtering and delivery, while an error goes straight
 * to the listener, posted to the main thread when the request asks for THREAD_MAIN. Its
 * package-visible fields carry the request context that the runnable reads.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi;

import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.overseas.ad.api.AdCallbackThreadType;
import com.ixtavio.overseas.ad.api.IErrorResult;
import com.ixtavio.overseas.ad.biz.mix.api.MixAdRequest;
import com.ixtavio.overseas.ad.biz.mix.interapi.interdata.InnerMixAdResponse;
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager;

class MixAdResponseCallback implements MixAdManagerImpl.InnerResponseCallback {

    final MixAdManagerImpl manager;
    final String url;
    final long timeout;
    final MixAdManagerImpl.MixAdDataListener listener;
    final MixAdRequest request;

    public MixAdResponseCallback(MixAdManagerImpl manager1, String url1, long timeout1, MixAdRequest request1, MixAdManagerImpl.MixAdDataListener listener1) {
        manager = manager1;
        url = url1;
        timeout = timeout1;
        request = request1;
        listener = listener1;
    }

    /**
     * Filtering runs on a biz-pool thread, not on the network thread that produced the response.
     */
    @Override
    public void onResponse(InnerMixAdResponse response) {
        ThreadPoolTool.executeBizTask(new MixAdResponseRunnable(this, response));
    }

    @Override
    public void onError(IErrorResult errorResult) {
        // Errors skip filtering and need only the thread choice.
        if (request.adCallbackThreadOn == AdCallbackThreadType.THREAD_MAIN) {
            MainHandlerManager.Companion.getInstance().postRunnable(() -> {
                dispatchError(listener, errorResult);
            });
        } else {
            listener.onError(errorResult);
        }
    }

    private static void dispatchError(MixAdManagerImpl.MixAdDataListener listener1, IErrorResult errorResult) {
        listener1.onError(errorResult);
    }
}
