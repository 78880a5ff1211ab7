// Stands in for the maker's system SDK (not served), which the application starts from Android 14
// (API 34) on. The SDK reaches system services of the maker's OS; there is no such OS here, so this
// start does nothing.
package modern;

import android.app.Application;

public final class ModernSdkInitializer {

    private ModernSdkInitializer() {
    }

    public static void init(Application application) {
    }
}
