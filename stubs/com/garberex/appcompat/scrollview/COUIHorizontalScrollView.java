// Stands in for the maker's UI kit (not served): a horizontal scroll view.
package com.garberex.appcompat.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class COUIHorizontalScrollView extends HorizontalScrollView {

    public COUIHorizontalScrollView(Context context) {
        super(context);
    }

    public COUIHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothCOUIScrollTo(int x, int y) {
        smoothScrollTo(x, y);
    }
}
