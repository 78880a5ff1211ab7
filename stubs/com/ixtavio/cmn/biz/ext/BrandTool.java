// Stand-in for the ad SDK's common business helpers (com.ixtavio.cmn.biz.ext): the brand that the
// host app set, else the device's Build.BRAND.
package com.ixtavio.cmn.biz.ext;

import android.content.Context;
import android.os.Build;

public final class BrandTool {
    private static String sBrand;

    private BrandTool() {
    }

    public static void setBrand(Context context, String brand) {
        sBrand = brand;
    }

    public static String getBrand(Context context) {
        return sBrand != null ? sBrand : Build.BRAND;
    }
}
