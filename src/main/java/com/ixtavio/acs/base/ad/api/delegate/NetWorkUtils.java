/*
 * Static entry point that runs network requests through one INetWorkDelegate: the one passed to
 * the first init, or a NetWorkDelegate when that argument is null.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public class NetWorkUtils {
    private static final String TAG = "NetWorkUtils";
    private static INetWorkDelegate mINetWorkDelegate = null;

    public static void init(INetWorkDelegate iNetWorkDelegate) {
        AdLogUtils.d(TAG, "init..." + iNetWorkDelegate);
        // First init wins; later calls, including ones with a different delegate, change nothing.
        if (mINetWorkDelegate == null) {
            if (iNetWorkDelegate == null) {
                mINetWorkDelegate = new NetWorkDelegate();
            } else {
                mINetWorkDelegate = iNetWorkDelegate;
            }
        }
    }
    /**
     * Null means init has not run, the delegate threw, or the delegate itself returned null;
     * callers cannot tell these cases apart.
     */
    public static NetResponse execute(Context context, NetRequest request) {
        NetResponse response = null;
        if (mINetWorkDelegate != null) {
            try {
                AdLogUtils.d(TAG, "execute...");
                response = mINetWorkDelegate.execute(context, request);
            } catch (Throwable e) {
                AdLogUtils.w(TAG, "execute...", e);
            }
        }
        return response;
    }
}
