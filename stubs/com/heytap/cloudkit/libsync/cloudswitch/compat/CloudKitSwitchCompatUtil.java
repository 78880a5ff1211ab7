// Stands in for the cloud kit SDK's CloudKitSwitchCompatUtil (com.heytap.cloudkit). With no cloud
// service on this host, the new sync switch is not supported, so callers use the older switch.
package com.heytap.cloudkit.libsync.cloudswitch.compat;

import android.content.Context;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public class CloudKitSwitchCompatUtil {
    /** Reads the older switch's state for the SDK. */
    public interface OldSwitchCompat {
        int getOldSwitchState();
    }

    private static OldSwitchCompat oldSwitchCompat;

    public static CloudKitError isSupportSwitch(Context context) {
        return CloudKitError.NOT_SUPPORTED;
    }

    public static void setCloudOldSwitchCompat(OldSwitchCompat compat) {
        oldSwitchCompat = compat;
    }
}
