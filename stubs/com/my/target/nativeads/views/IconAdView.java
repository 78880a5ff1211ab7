// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// the view of a native ad's icon.
package com.my.target.nativeads.views;

import android.content.Context;
import android.widget.ImageView;

public class IconAdView extends ImageView {
    public IconAdView(Context context) {
        super(context);
    }
}
