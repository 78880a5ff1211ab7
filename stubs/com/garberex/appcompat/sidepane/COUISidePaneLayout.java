// Stands in for the maker's UI kit (not served): a side pane beside the main content (AndroidX's
// SlidingPaneLayout).
package com.garberex.appcompat.sidepane;

import android.content.Context;
import android.util.AttributeSet;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class COUISidePaneLayout extends SlidingPaneLayout {

    public COUISidePaneLayout(Context context) {
        super(context);
    }

    public COUISidePaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
