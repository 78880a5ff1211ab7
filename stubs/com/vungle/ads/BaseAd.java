// Stand-in for the Vungle (Liftoff) ad SDK (com.vungle.ads), which no registry serves: it loads no ad;
// load() reports AD_UNAVAILABLE to the listener on the main thread, and nothing can be played.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    protected final Context context;
    protected final String placementId;
    private BaseAdListener adListener;

    protected BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public BaseAdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(this, new VungleError(VungleError.AD_UNAVAILABLE, "No ad available"));
            }
        });
    }

    public boolean canPlayAd() {
        return false;
    }

    public String getCreativeId() {
        return null;
    }

    public String getEventId() {
        return null;
    }

    public String getPlacementId() {
        return placementId;
    }
}
