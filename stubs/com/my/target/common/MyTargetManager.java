// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// the SDK's setup.
package com.my.target.common;

import android.content.Context;

public final class MyTargetManager {
    private MyTargetManager() {
    }

    public static void initSdk(Context context) {
    }

    public static void setSdkConfig(MyTargetConfig config) {
    }

    public static void setDebugMode(boolean debugMode) {
    }
}
