/*
 * Static entry points that pass calls on to the strategy and event-reporting layers. They switch
 * and read the test environment type, report an ad close, and check an app package against the
 * whitelist.
 */
package com.ixtavio.overseas.ad.entry.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IBaseAd;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader;
import com.ixtavio.overseas.ad.strategy.api.StrategyUtils;

public final class AdUtils {

    private AdUtils() {
    }

    public static void switchTestEnvType(Context context, int envType) {
        StrategyUtils.switchTestEnvType(context, envType);
    }

    public static int getTestEnvType(Context context) {
        return StrategyUtils.getTestEnvType(context);
    }

    /**
     * The close is reported for the given ad alone, and the context argument is not read.
     */
    public static void notifyOnAdClose(Context context, IBaseAd baseAd) {
        EventReportUtils.reportClose(baseAd);
    }

    /**
     * 判断包是否在白名单里
     *
     * @param pkgName  包名
     * @param signCode 签名
     */
    public static boolean isApkInWhitelist(String pkgName, String signCode) {
        // The check is answered by the shared strategy loader instance, with the package name and
        // signature passed through unchanged.
        return AdStrategyLoader.getInstance().isApkInWhiteList(pkgName, signCode);
    }
}
