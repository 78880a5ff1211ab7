/*
 * Maps a throwable from a network call to one of CloudHttpProxy's negative error codes,
 * NETWORK_ERROR (-5) or EXCEPTION (-4).
 */
package com.heytap.cloudkit.libcommon.netrequest;

import androidx.annotation.Keep;

import java.io.IOException;
import java.net.UnknownHostException;

import log.Logger2;

import com.heytap.cloudkit.libsync.service.CloudFunctionScopeManager;

import com.heytap.cloudkit.libcommon.utils.NetworkUtil;

@Keep
public class CloudNetworkException {
    private static final String TAG = "CloudNetworkException";

    private static boolean isCancel(Throwable throwable) {
        return throwable.getMessage() != null && throwable.getMessage().contains("Canceled");
    }

    public static int doException(Throwable throwable) {
        // Disconnection is checked first, so with no network every throwable, even a cancellation,
        // becomes -5.
        if (NetworkUtil.getInstance().isDisconnected()) {
            Logger2.e(TAG, "network is disConnected");
            return CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError();
        }

        // UnknownHostException is an IOException, so after the stored function scope is cleared it
        // falls through to the next branch and returns -5 unless its message contains Canceled.
        if (throwable instanceof UnknownHostException) {
            Logger2.e(TAG, "--------->UnknownHostException:" + throwable.getMessage());
            CloudFunctionScopeManager.getInstance().setFunctionScopeRsp(null);
        }

        if (throwable instanceof IOException) {
            Logger2.e(TAG, "--------->IOException:" + throwable.getMessage());
            // A message containing Canceled, matched case-sensitively, marks a cancelled call,
            // which returns -4 instead of -5.
            if (isCancel(throwable)) {
                return CloudHttpProxy.CloudProxyRspError.EXCEPTION.getError();
            }
            return CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError();
        }
        Logger2.e(TAG, "send exception msg: " + throwable.getMessage());
        return CloudHttpProxy.CloudProxyRspError.EXCEPTION.getError();
    }

    public static boolean isNetworkException(Exception e) {
        // This runs doException in full, so it also logs and may clear the function scope.
        return doException(e) == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError();
    }
}
