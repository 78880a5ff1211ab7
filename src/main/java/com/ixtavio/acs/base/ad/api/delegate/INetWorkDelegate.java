package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;

/**
 * Runs the brand ad SDK's network requests.
 */
public interface INetWorkDelegate {
    NetResponse execute(Context context, NetRequest request);
}
