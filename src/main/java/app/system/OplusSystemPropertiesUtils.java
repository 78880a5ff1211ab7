/*
 * Reads system properties through the platform API that fits the running device, and returns a
 * default when the read throws. Above Android 10 the new property name is read, through
 * OplusSystemProperties on newer system versions and SystemProperties otherwise. On Android 10 and
 * below the old name is read instead.
 */
package app.system;

import android.os.Build;
import android.os.OplusSystemProperties;
import android.text.TextUtils;

import app.util.OplusCompatUtils;
import app.util.VersionUtil;
import android.os.SystemProperties;
import log.Logger2;

public class OplusSystemPropertiesUtils {
    /**
     * Strictly greater than Q, so Android 10 itself takes the old-name path.
     */
    public static boolean isAboveAndroid10 = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;

    public static String getSystemProperty(String property, String defaultValue, String oldProperty) {
        try {
            if (isAboveAndroid10) {
                if (VersionUtil.isOplusVersionAtLeast26()) {
                    return OplusSystemProperties.get(property);
                }
                return SystemProperties.get(property);
            }
            return SystemProperties.get(oldProperty);
        } catch (Throwable throwable) {
            Logger2.w("OplusSystemPropertiesUtils", "get, Exception: " + throwable.getMessage());
            return defaultValue;
        }
    }


    public static String getCustomProductName() {
        return OplusCompatUtils.getFeatureProperty("ro.product.oppo.custom.Barce");
    }

    public static String getOplusSeries() {
        return getSystemProperty("ro.product.oplus_series", "", "ro.product.oplus_series");
    }

    public static String getRegion() {
        String region = getSystemProperty("persist.sys.oplus.region", "CN", "persist.sys.oppo.region");
        // "CN" is returned both when the read throws and when the property is empty.
        return !TextUtils.isEmpty(region) ? region : "CN";
    }
}
