// Stand-in for the ad SDK's common business helpers (com.ixtavio.cmn.biz.ext): the region that
// the host app set, kept for the process.
package com.ixtavio.cmn.biz.ext;

import android.content.Context;

public final class RegionTool {
    private static String sRegion = "";

    private RegionTool() {
    }

    public static void setRegion(Context context, String region) {
        sRegion = region == null ? "" : region;
    }

    public static String getRegion(Context context) {
        return sRegion;
    }
}
