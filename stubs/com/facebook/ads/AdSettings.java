// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: it loads no ad;
// its test and debug settings.
package com.facebook.ads;

import android.content.Context;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }

    public static void setTestMode(boolean testMode) {
    }

    public static void turnOnSDKDebugger(Context context) {
    }

    public static void setDebugBuild(boolean debugBuild) {
    }
}
