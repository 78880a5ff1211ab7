// Stands in for the browser tools SDK's PackageChecks (utils): whether the app is a debuggable build.
package utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class PackageChecks {
    private PackageChecks() {
    }

    public static boolean isDebugEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
