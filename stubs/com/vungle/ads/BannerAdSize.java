// Stand-in for the Vungle (Liftoff) ad SDK (com.vungle.ads), which no registry serves: it loads no ad;
// the sizes of a banner ad.
package com.vungle.ads;

public enum BannerAdSize {
    BANNER,
    MREC
}
