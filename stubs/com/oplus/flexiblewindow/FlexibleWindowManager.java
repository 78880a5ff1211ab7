// Stands in for the maker's system SDK (not served): its floating ("flexible") activity windows. This host has no
// such windows, so no activity is or suits one, and the extra launch options travel in a plain bundle.
package com.oplus.flexiblewindow;

import android.app.ActivityOptions;
import android.content.res.Configuration;
import android.os.Bundle;

public class FlexibleWindowManager {

    private static final FlexibleWindowManager INSTANCE = new FlexibleWindowManager();

    public static FlexibleWindowManager getInstance() {
        return INSTANCE;
    }

    public static boolean isFlexibleActivity(Configuration configuration) {
        return false;
    }

    public static boolean isFlexibleActivitySuitable(Configuration configuration) {
        return false;
    }

    /** The activity options as a bundle, with the extra entries added. */
    public Bundle setExtraBundle(ActivityOptions options, Bundle extra) {
        Bundle bundle = options != null ? options.toBundle() : new Bundle();
        if (extra != null) {
            bundle.putAll(extra);
        }
        return bundle;
    }
}
