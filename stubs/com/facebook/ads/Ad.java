// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: it loads no ad;
// one ad of any kind.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
