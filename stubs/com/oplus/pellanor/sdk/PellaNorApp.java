/*
 * Stand-in for the trace SDK's application holder (PellaNor): the host sets the context, package and
 * module names and the switch as the SDK starts; until then tracing stays off.
 */
package com.oplus.pellanor.sdk;

import android.content.Context;

public final class PellaNorApp {
    public static volatile Context context;
    public static volatile boolean mEnabled;
    public static volatile String pkgName = "";
    public static volatile String moduleName = "";

    private PellaNorApp() {
    }

    public static Context getContext() {
        return context;
    }
}
