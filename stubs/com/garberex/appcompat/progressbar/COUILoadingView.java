// Stands in for the maker's UI kit (not served): a spinning loading indicator.
package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class COUILoadingView extends ProgressBar {

    public COUILoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public COUILoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
