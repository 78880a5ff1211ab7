// Stands in for the maker's device identity SDK (not served), which the application starts once its
// storage is unlocked. The SDK hands out device ids from the maker's services; none run here, so this
// start does nothing.
package duid;

import android.content.Context;

public final class DuidUtil {

    private DuidUtil() {
    }

    public static void init(Context context) {
    }

    /** No identity service runs here, so device ids are not supported. */
    public static boolean isSupported() {
        return false;
    }

    /** Whether the ids of the given level are ready: never, without the identity service. */
    public static boolean isInitialized(int level) {
        return false;
    }

    /** The device id of the given level, of which there is none without the identity service. */
    public static String getId(Context context, int level, boolean wait) {
        return null;
    }

    /** The device id, of which there is none without the identity service. */
    public static String getDuid(Context context) {
        return null;
    }
}
