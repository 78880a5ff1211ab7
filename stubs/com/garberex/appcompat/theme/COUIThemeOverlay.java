// Stands in for the maker's UI kit (not served): lays the system's accent theme over a context's theme. The
// accent here is the app's own, so nothing is laid over.
package com.garberex.appcompat.theme;

import android.content.Context;

public class COUIThemeOverlay {

    private static final COUIThemeOverlay INSTANCE = new COUIThemeOverlay();

    public static COUIThemeOverlay getInstance() {
        return INSTANCE;
    }

    public void applyThemeOverlays(Context context) {
    }
}
