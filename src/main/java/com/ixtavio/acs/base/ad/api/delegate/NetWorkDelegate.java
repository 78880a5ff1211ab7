/*
 * Default INetWorkDelegate that runs a request through the shared MixNet instance's execSync and
 * returns its response, or null if that call throws an Exception; Errors still propagate, and
 * NetWorkUtils.execute catches them as Throwable.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public class NetWorkDelegate implements INetWorkDelegate {
    private static final String TAG = "NetWorkDelegate";

    @Override
    public NetResponse execute(Context context, NetRequest request) {
        NetResponse response = null;
        try {
            AdLogUtils.d(TAG, "execute...");
            response = MixNet.getInstance().execSync(context, request);
        } catch (Exception e) {
            AdLogUtils.w(TAG, "execute...", e);
        }
        return response;
    }

}
