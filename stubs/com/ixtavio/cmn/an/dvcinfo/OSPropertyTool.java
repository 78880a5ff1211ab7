// Stand-in for the ad SDK's common device-info library (com.ixtavio.cmn.an.dvcinfo): system
// properties read through android.os.SystemProperties; the vendor OS version is 0 / "" where the
// device has none.
package com.ixtavio.cmn.an.dvcinfo;

import android.os.Build;
import android.os.SystemProperties;

public final class OSPropertyTool {
    private OSPropertyTool() {
    }

    public static String getProperty(String key) {
        return SystemProperties.get(key, "");
    }

    public static int getCOSVerCode() {
        return SystemProperties.getInt("ro.build.version.oplus.api", 0);
    }

    public static String getCOSVerName() {
        return SystemProperties.get("ro.build.version.opporom", "");
    }

    public static String getOSVerName() {
        return Build.VERSION.RELEASE;
    }
}
