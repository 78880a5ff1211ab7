// Stands in for the maker's device identity SDK (not served), which hands out the open device id (OUID)
// that ad monitor links carry. The maker's id services do not run here, so there is no id: the empty
// string, which the monitor links then carry in its place.
package deviceid;

import android.content.Context;

public final class OuidUtils {

    private OuidUtils() {
    }

    public static String getOuid(Context context) {
        return "";
    }
}
