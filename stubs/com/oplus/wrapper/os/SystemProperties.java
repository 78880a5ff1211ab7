// Stands in for the vendor OS wrapper com.oplus.wrapper.os.SystemProperties (not served): reads the
// platform's system properties.
package com.oplus.wrapper.os;

public class SystemProperties {

    public static String get(String key) {
        return android.os.SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return android.os.SystemProperties.get(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return android.os.SystemProperties.getBoolean(key, def);
    }
}
