// Stands in for the vendor OS app-feature provider (com.oplus.coreapp.appfeature): this host has no
// such provider, so every feature answers its default.
package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;

public class AppFeatureProviderUtils {
    /** A string feature, or the given default. */
    public static String c(ContentResolver resolver, String name, String defaultValue) {
        return defaultValue;
    }

    /** Whether a boolean feature is on. */
    public static boolean g(ContentResolver resolver, String name) {
        return false;
    }
}
