/*
 * Wraps the package manager's system-feature check. Each getInstance call builds a new wrapper
 * around the given context's package manager, with nothing cached between calls.
 */
package feature;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The device's features, as the package manager reports them.
 */
public final class FeatureConfig {
    private final PackageManager mPackageManager;

    private FeatureConfig(Context context) {
        mPackageManager = context.getPackageManager();
    }

    public static FeatureConfig getInstance(Context context) {
        return new FeatureConfig(context);
    }

    public boolean hasFeature(String name) {
        return mPackageManager.hasSystemFeature(name);
    }
}
