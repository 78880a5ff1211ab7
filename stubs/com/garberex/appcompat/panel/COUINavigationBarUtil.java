// Stands in for the maker's UI kit (not served): tells gesture navigation from the three-button bar.
package com.garberex.appcompat.panel;

import android.content.Context;
import android.provider.Settings;

public class COUINavigationBarUtil {

    public static boolean isGestureNavigation(Context context) {
        return context != null
                && Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2;
    }
}
