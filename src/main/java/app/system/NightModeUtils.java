/*
 * Reports whether the application context's current configuration has night mode on.
 */
package app.system;

import app.util.AppContextHolder;

public class NightModeUtils {
    public static boolean isDarkModeSupported() {
        return true;
    }

    public static boolean isNightMode() {
        if (!isDarkModeSupported()) {
            return false;
        }
        // 48 is UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES.
        return (AppContextHolder.getContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

}
