// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// the layout that holds a native ad's views.
package com.my.target.nativeads.views;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
