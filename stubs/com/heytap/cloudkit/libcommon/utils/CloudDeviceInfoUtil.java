// Stands in for the cloud kit SDK's CloudDeviceInfoUtil (com.heytap.cloudkit): whether the cloud is
// offered in this device's region (the vendor OS's region mark, which the app reads too), read from the
// regions the SDK was started with; the device and app facts
// that its requests carry, read from Build, the locale and the package manager.
package com.heytap.cloudkit.libcommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.system.OplusSystemPropertiesUtils;

import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libsync.ext.CloudSyncManager;

import java.util.Locale;

public class CloudDeviceInfoUtil {
    public static boolean isRegionSupport(Context context) {
        CloudConfig config = CloudSyncManager.getInstance().getConfig();
        String region = OplusSystemPropertiesUtils.getRegion().toLowerCase(Locale.ROOT);
        return config != null && config.getCloudSupportRegionList() != null
                && config.getCloudSupportRegionList().contains(region);
    }

    public static String getCloudKitVersionName() {
        return "1.0.0";
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getOsOtaVersion() {
        return Build.DISPLAY;
    }

    public static String getRomDisplayId() {
        return Build.DISPLAY;
    }

    public static String getRomDisplayOTA() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getDeviceRegionMark(Context context) {
        return Locale.getDefault().getCountry();
    }

    public static boolean isCN() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static String getIntegratedAppPackagename(Context context) {
        return context.getPackageName();
    }

    public static String getIntegratedAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getIntegrationAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getIntegrationAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "0" : String.valueOf(info.getLongVersionCode());
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
