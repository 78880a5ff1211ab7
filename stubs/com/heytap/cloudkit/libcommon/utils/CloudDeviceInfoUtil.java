// Stands in for the cloud kit SDK's CloudDeviceInfoUtil (com.heytap.cloudkit): whether the cloud is
// offered in this device's region, read from the regions the SDK was started with.
package com.heytap.cloudkit.libcommon.utils;

import android.content.Context;

import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;

import java.util.Locale;

public class CloudDeviceInfoUtil {
    public static boolean isRegionSupport(Context context) {
        CloudConfig config = CloudSyncManager.getInstance().getConfig();
        String region = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);
        return config != null && config.getCloudSupportRegionList() != null
                && config.getCloudSupportRegionList().contains(region);
    }
}
