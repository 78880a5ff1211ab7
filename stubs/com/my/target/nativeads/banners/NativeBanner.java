// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// the content of a native banner ad (never made here).
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public interface NativeBanner {
    String getTitle();

    String getCtaText();

    String getAdvertisingLabel();

    ImageData getIcon();
}
