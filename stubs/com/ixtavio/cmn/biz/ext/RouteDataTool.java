// Stand-in for the ad SDK's common business helpers (com.ixtavio.cmn.biz.ext): the maker's route
// data (a system value of its own devices) does not exist here.
package com.ixtavio.cmn.biz.ext;

import android.content.Context;

public final class RouteDataTool {
    private RouteDataTool() {
    }

    public static String getRouteDataValue(Context context) {
        return "";
    }
}
