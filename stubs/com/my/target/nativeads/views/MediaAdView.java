// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// the view of a native ad's media.
package com.my.target.nativeads.views;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {
    public MediaAdView(Context context) {
        super(context);
    }
}
