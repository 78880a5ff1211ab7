// Stands in for the push SDK's HeytapPushManager (com.heytap.msp.push), the client of the maker's push
// service, which is not rebuilt here. This host has no push service: push is not supported, so the
// app never registers.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static void getRegister() {
    }

    public static void unRegister() {
    }
}
