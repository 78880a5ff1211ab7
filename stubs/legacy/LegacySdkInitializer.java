// Stands in for the maker's system SDK (not served), which the application starts below Android 14
// (API 34). The SDK reaches system services of the maker's OS; there is no such OS here, so this
// start does nothing.
package legacy;

import android.app.Application;

public final class LegacySdkInitializer {

    private LegacySdkInitializer() {
    }

    public static void init(Application application) {
    }
}
