// Stand-in for the ad SDK's common system-service library (com.ixtavio.cmn.an.syssvc.tel):
// operator names from the platform's TelephonyManager.
package com.ixtavio.cmn.an.syssvc.tel;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelMgrTool {
    private TelMgrTool() {
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getSimOperator(Context context) {
        TelephonyManager manager = getTelephonyManager(context);
        return manager == null ? "" : manager.getSimOperator();
    }

    public static String getNetOperator(Context context) {
        TelephonyManager manager = getTelephonyManager(context);
        return manager == null ? "" : manager.getNetworkOperator();
    }
}
