// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: it loads no ad;
// the SDK's code is part of the app, so its dynamic loader is this class.
package com.facebook.ads.internal.dynamicloading;

public final class DynamicLoaderFactory {
    private static final DynamicLoaderFactory LOADER = new DynamicLoaderFactory();

    private DynamicLoaderFactory() {
    }

    public static Object getDynamicLoader() {
        return LOADER;
    }
}
