// Stand-in for the ad SDK's common system-service library (com.ixtavio.cmn.an.syssvc.conn):
// network state read from the platform's ConnectivityManager.
package com.ixtavio.cmn.an.syssvc.conn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class ConnMgrTool {
    /** getNetType's answer on Wi-Fi; other answers are TelephonyManager network types. */
    public static final int NET_TYPE_WIFI = -1;

    private ConnMgrTool() {
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiActive(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getNetType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null) {
            return TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_TYPE_WIFI : info.getSubtype();
    }

    public static String getNetTypeName(Context context) {
        NetworkInfo info = activeInfo(context);
        return info == null ? "" : info.getTypeName();
    }

    /** "WIFI", the mobile network's name, or "UNKNOWN" with no network. */
    public static String getNetEnv(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null) {
            return "UNKNOWN";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getSubtypeName();
    }
}
