// Stand-in for the ad SDK's device-id library (com.ixtavio.cmn.third.id): apps cannot read the
// device's MAC address, so there is none.
package com.ixtavio.cmn.third.id;

import android.content.Context;

public final class MacTool {
    private MacTool() {
    }

    public static String getMacAddress(Context context) {
        return null;
    }
}
