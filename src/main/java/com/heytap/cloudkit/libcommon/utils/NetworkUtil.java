// Stand-in for the cloud kit SDK's network state helper: reads the active network from ConnectivityManager.
package com.heytap.cloudkit.libcommon.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;

public final class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private static final NetworkUtil INSTANCE = new NetworkUtil();

    private NetworkUtil() {
    }

    public static NetworkUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the application context from AppContextProvider, so the result matches getNetworkState
     * for that context.
     */
    public boolean isDisconnected() {
        return getNetworkState(AppContextProvider.getContext()) == NETWORK_NONE;
    }

    /**
     * Any missing step, whether a null context, no ConnectivityManager or no capabilities for the
     * active network, yields NETWORK_NONE.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null
                : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return NETWORK_NONE;
        }
        // Wi-Fi is checked before cellular, so a network carrying both transports reports
        // NETWORK_WIFI.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_MOBILE;
        }
        // A network with capabilities but neither transport, such as Ethernet, reports
        // NETWORK_OTHER.
        return NETWORK_OTHER;
    }
}
