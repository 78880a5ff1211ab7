// Stand-in for the ad SDK's common system-service library (com.ixtavio.cmn.an.syssvc.pkg):
// installed-package queries through the platform's PackageManager.
package com.ixtavio.cmn.an.syssvc.pkg;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PkgMgrTool {
    private PkgMgrTool() {
    }

    private static PackageInfo packageInfo(Context context, String pkgName) {
        if (context == null || pkgName == null || pkgName.isEmpty()) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean hasPkgInstalled(Context context, String pkgName) {
        return packageInfo(context, pkgName) != null;
    }

    public static boolean isAppEnabled(Context context, String pkgName) {
        PackageInfo info = packageInfo(context, pkgName);
        return info != null && info.applicationInfo != null && info.applicationInfo.enabled;
    }

    public static int getAppVerCode(Context context, String pkgName) {
        PackageInfo info = packageInfo(context, pkgName);
        return info == null ? -1 : (int) info.getLongVersionCode();
    }

    public static String getAppVerName(Context context, String pkgName) {
        PackageInfo info = packageInfo(context, pkgName);
        return info == null ? "" : info.versionName;
    }

    public static List<String> getAllInstalledPkgName(Context context) {
        List<String> names = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public static boolean isActivityExists(Context context, Intent intent) {
        return context != null && intent != null
                && intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Starts the package's launcher activity; false when it has none or it cannot start. */
    public static boolean launchAppHomePage(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean checkCallingOrSelfPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
