// Stand-in for the ad SDK's common device-info library (com.ixtavio.cmn.an.dvcinfo): the device's
// ANDROID_ID from the secure settings.
package com.ixtavio.cmn.an.dvcinfo;

import android.content.Context;
import android.provider.Settings;

public final class OSSettingsTool {
    private OSSettingsTool() {
    }

    public static String getAnId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
