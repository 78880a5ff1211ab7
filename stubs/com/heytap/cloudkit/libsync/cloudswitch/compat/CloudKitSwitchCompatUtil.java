// Stands in for the cloud kit SDK's CloudKitSwitchCompatUtil (com.heytap.cloudkit). The sync switch is
// supported once the app has started the cloud sync service (CloudSyncManager, on LocalCloudServer),
// which keeps it; before that callers use the older switch.
package com.heytap.cloudkit.libsync.cloudswitch.compat;

import android.content.Context;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;

public class CloudKitSwitchCompatUtil {
    /** Reads the older switch's state for the SDK. */
    public interface OldSwitchCompat {
        int getOldSwitchState();
    }

    private static OldSwitchCompat oldSwitchCompat;

    public static CloudKitError isSupportSwitch(Context context) {
        return CloudSyncManager.getInstance().isServiceAvailable() ? CloudKitError.NO_ERROR : CloudKitError.NOT_SUPPORTED;
    }

    public static void setCloudOldSwitchCompat(OldSwitchCompat compat) {
        oldSwitchCompat = compat;
    }
}
