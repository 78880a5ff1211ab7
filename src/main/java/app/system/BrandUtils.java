/*
 * Decides once, when the class loads, whether debug logging stays on. Logging is turned off only
 * under three conditions together. The brand or manufacturer must match one of three names,
 * neither assert system property may read "true", and the "Calendar" tag must not be loggable at
 * DEBUG level. Every other device keeps logging on.
 */
package app.system;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class BrandUtils {

    /**
     * Empty until isOppoBrand first fills it with the brand and manufacturer joined and
     * lowercased; later calls reuse it.
     */
    public static String brand = "";

    public static boolean logEnabled = computeLogEnabled();

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean computeLogEnabled() {
        boolean tagUsefulForDebugging = true;
        // Only on these brands can logging be off: when neither assert property is set and the tag is not loggable
        boolean assertDisabled = false;
        if (isOppoBrand()) {
            String ocpProperty = HeytapSdkUtils.getSystemProperty("persist.sys.assert.panic");
            String debugProperty = HeytapSdkUtils.getSystemProperty("persist.sys.assert.enable");
            Log.d("BrandUtils", "persist.sys.assert.panic:" + ocpProperty + ",persist.sys.assert.enable:" + debugProperty);
            boolean busyInTest = "true".equalsIgnoreCase(ocpProperty);
            assertDisabled = !busyInTest && !"true".equalsIgnoreCase(debugProperty);
        }
        // Level 3 is Log.DEBUG.
        boolean tagDebug = Log.isLoggable("Calendar", 3);
        Log.d("BrandUtils", "tagDebug=" + tagDebug);
        if (assertDisabled && !tagDebug) {
            tagUsefulForDebugging = false;
        }
        return tagUsefulForDebugging;
    }

    public static boolean isOppoBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = (Build.BRAND + Build.MANUFACTURER).toLowerCase(Locale.getDefault());
        }
        return brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus");
    }

}
