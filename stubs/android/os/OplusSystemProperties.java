// Stands in for the vendor OS class android.os.OplusSystemProperties (not served): reads the
// platform's system properties.
package android.os;

public class OplusSystemProperties {

    public static String get(String key) {
        return SystemProperties.get(key);
    }
}
