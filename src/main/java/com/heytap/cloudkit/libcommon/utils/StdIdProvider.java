// Stand-in for the standard device id SDK (GUID/OUID/DUID) that the cloud kit SDK reads: this device gives no
// such ids here, so each is empty.
package com.heytap.cloudkit.libcommon.utils;

import android.content.Context;

public final class StdIdProvider {

    private StdIdProvider() {
    }

    public static String getGuid(Context context) {
        return "";
    }

    public static String getOuid(Context context) {
        return "";
    }

    public static String getDuid(Context context) {
        return "";
    }
}
