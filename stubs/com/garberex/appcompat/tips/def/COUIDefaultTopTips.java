// Stands in for the maker's UI kit (not served): a tips bar shown at the top of a page.
package com.garberex.appcompat.tips.def;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIDefaultTopTips extends LinearLayout {

    public COUIDefaultTopTips(Context context) {
        super(context);
    }

    public COUIDefaultTopTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
