// Stands in for the maker's UI kit (not served): tells a small (phone) window from a larger one.
package com.garberex.appcompat.grid;

import android.content.Context;

public class COUIResponsiveUtils {

    private static final int SMALL_SCREEN_MAX_DP = 600;

    public static boolean isSmallScreenDp(int screenWidthDp) {
        return screenWidthDp < SMALL_SCREEN_MAX_DP;
    }

    public static boolean isSmallScreenDp(Context context, int screenWidthDp) {
        return isSmallScreenDp(screenWidthDp);
    }
}
