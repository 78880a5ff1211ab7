// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: it loads no ad;
// the shared load: the listener hears NO_FILL on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoader {
    private AdLoader() {
    }

    static void reportNoFill(Ad ad, AdLoadConfig<?> config) {
        if (config == null || config.listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> config.listener.onError(ad, AdError.NO_FILL));
    }
}
