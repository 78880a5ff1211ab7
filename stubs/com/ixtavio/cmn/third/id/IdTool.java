// Stand-in for the ad SDK's device-id library (com.ixtavio.cmn.third.id): the maker's id service
// (DUID, OUID) and the advertising id service (GAID) are not reached here, so no id is known.
package com.ixtavio.cmn.third.id;

import android.content.Context;

public final class IdTool {
    private IdTool() {
    }

    public static String getDUID(Context context) {
        return "";
    }

    public static String getOUID(Context context) {
        return "";
    }

    public static String getGAID(Context context) {
        return "";
    }

    public static String getGAIDSync(Context context) {
        return "";
    }

    public static void updateOpenId(Context context) {
    }

    public static void updateGAID(Context context) {
    }
}
