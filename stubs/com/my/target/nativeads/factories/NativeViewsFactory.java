// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// makes the views of native ads.
package com.my.target.nativeads.factories;

import android.content.Context;

import com.my.target.nativeads.views.MediaAdView;

public final class NativeViewsFactory {
    private NativeViewsFactory() {
    }

    public static MediaAdView getMediaAdView(Context context) {
        return new MediaAdView(context);
    }
}
