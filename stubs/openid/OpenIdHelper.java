// Stands in for the maker's open-id SDK (not served), which hands out the device's open ids from the
// maker's identity service. None runs here, so there are no ids.
package openid;

import android.content.Context;

public final class OpenIdHelper {

    private OpenIdHelper() {
    }

    public static String getOuid(Context context) {
        return null;
    }

    public static String getDuid(Context context) {
        return null;
    }
}
