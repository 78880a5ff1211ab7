/*
 * Checks runtime permissions and the location service, and routes the user to the screen where
 * permissions can be granted. Checks use the application context from AppContextHolder unless a
 * context is passed in. To open the settings page, the permission-detail action is chosen when the
 * security-permission package advertises support in its metadata. Otherwise the standard
 * app-details settings page is used, and it is also the fallback when a launch fails.
 */
package app.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import app.util.AppContextHolder;
import com.coloros.calendar.foundation.utillib.extension.ActivityExtKt;
import log.Logger2;

import java.util.ArrayList;

public class PermissionUtils {
    /**
     * Fills in the caller's intent in place and returns it, or returns null when context or intent
     * is null.
     */
    public static Intent getAppPermissionIntent(Context context, Intent intent, ArrayList<String> permissions) {
        if (context == null) {
            Logger2.e("PermissionUtils", "getIntent, context is null");
            return null;
        } else if (intent == null) {
            Logger2.e("PermissionUtils", "getIntent, intent is null");
            return null;
        } else {
            boolean isAbove = false;
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                // filled. A missing package, or absent metadata, throws and is caught, which
                // leaves isAbove false.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.oplus.securitypermission", 128);
                if (info != null) {
                    if (info.metaData.getBoolean("navigateToAppPermissions", false)) {
                        isAbove = true;
                    }
                }
            } catch (Exception e) {
                Logger2.w("PermissionUtils", "getIntent, error = " + e.getMessage());
            }
            if (isAbove) {
                // The permission-detail page gets the permission list and the package name as
                // extras rather than a data URI.
                intent.setAction("oplus.intent.action.PERMISSION_APP_DETAIL");
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("permissionList", permissions);
                bundle.putString("packageName", "com.coloros.calendar");
                intent.putExtras(bundle);
            } else {
                // Without that support, the app-details settings page is addressed by a "package:"
                // URI built from this context's package name.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            return intent;
        }
    }

    /**
     * Both the target intent and any fallback are started through startActivitySafely. Whenever it
     * reports failure, the plain app-details settings page is tried.
     */
    public static void gotoAppPermissionDetail(Context context, ArrayList<String> permissions, Intent postDeliveryIntent) {
        if (context == null) {
            Logger2.e("PermissionUtils", "gotoAppPermissionDetail: context is null");
            return;
        }
        Intent intent = getAppPermissionIntent(context, postDeliveryIntent, permissions);
        if (!ActivityExtKt.startActivitySafely(context, intent)) {
            Logger2.w("PermissionUtils", "gotoAppPermissionDetail, failed");
            gotoAppSettings(context);
        }
    }

    /**
     * Needs a non-null context because its package name is read directly. Whether this launch
     * succeeds is not reported back.
     */
    public static void gotoAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        ActivityExtKt.startActivitySafely(context, intent);
    }

    public static boolean hasReadMediaAudioPermission() {
        // READ_MEDIA_AUDIO exists only from Android 13, so earlier versions report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPermission("android.permission.READ_MEDIA_AUDIO");
        }
        return true;
    }


    public static boolean hasCalendarPermission() {
        return hasReadCalendarPermission() && hasWriteCalendarPermission();
    }

    public static boolean hasLocationPermission() {
        // Fine and coarse location must both be granted; either one alone gives false.
        return hasPermission("android.permission.ACCESS_FINE_LOCATION") && hasPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    public static boolean hasLocationAndServiceEnabled() {
        return hasLocationPermission() && isLocationServiceEnabled();
    }

    public static boolean isLocationPermissionOrServiceMissing() {
        // True when the permission is lacking, the service is off, or both.
        return !hasLocationPermission() || !isLocationServiceEnabled();
    }

    public static boolean isLocationPermissionAndServiceMissing() {
        // True only when both are lacking: no location permission and the location service off.
        return (hasLocationPermission() || isLocationServiceEnabled()) ? false : true;
    }

    public static boolean hasNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, so earlier versions
        // report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPermission("android.permission.POST_NOTIFICATIONS");
        }
        return true;
    }

    public static boolean isLocationServiceEnabled() {
        // Reads the location service state through the application context, independent of any
        // screen.
        LocationManager lm = (LocationManager) AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(lm);
    }

    /**
     * Checks against the application context; hasPermissionInContext does the same for a
     * caller-given context.
     */
    public static boolean hasPermission(final String permission) {
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissionInContext(final String permission, Context ctx) {
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadCalendarPermission() {
        return hasPermission("android.permission.READ_CALENDAR");
    }

    public static boolean hasReadCalendarPermissionFor(Context context) {
        return hasPermissionInContext("android.permission.READ_CALENDAR", context);
    }

    public static boolean hasContactsPermission() {
        return hasPermission("android.permission.READ_CONTACTS");
    }

    public static boolean hasStoragePermission() {
        return hasPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    public static boolean hasRecordAudioPermission() {
        return hasPermission("android.permission.RECORD_AUDIO");
    }

    public static boolean hasWriteCalendarPermission() {
        return hasPermission("android.permission.WRITE_CALENDAR");
    }
}
