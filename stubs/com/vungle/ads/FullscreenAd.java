// Stand-in for the Vungle (Liftoff) ad SDK (com.vungle.ads), which no registry serves: it loads no ad;
// a full-screen ad, which never has anything to play.
package com.vungle.ads;

import android.content.Context;

public abstract class FullscreenAd extends BaseAd {
    protected FullscreenAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void play(Context context) {
        if (getAdListener() != null) {
            getAdListener().onAdFailedToPlay(this, new VungleError(VungleError.AD_UNAVAILABLE, "No ad loaded"));
        }
    }
}
