// Stand-in for the ad SDK's common device-info library (com.ixtavio.cmn.an.dvcinfo): the device's
// build fields.
package com.ixtavio.cmn.an.dvcinfo;

import android.os.Build;

public final class OSBuildTool {
    private OSBuildTool() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getAnVerName() {
        return Build.VERSION.RELEASE;
    }
}
