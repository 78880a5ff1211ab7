// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// the shared load: the listener hears that no ad is available, on the main thread.
package com.my.target.common;

import android.os.Handler;
import android.os.Looper;

public final class NoAd {
    private NoAd() {
    }

    public static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
