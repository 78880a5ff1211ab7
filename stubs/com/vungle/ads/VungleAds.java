// Stand-in for the Vungle (Liftoff) ad SDK (com.vungle.ads), which no registry serves: it loads no ad;
// the SDK never starts, so init reports an error.
package com.vungle.ads;

import android.content.Context;

public final class VungleAds {
    private VungleAds() {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        listener.onError(new VungleError(VungleError.AD_UNAVAILABLE, "Ad SDK not available"));
    }
}
