// Stands in for the maker's UI kit (not served): a red dot that marks news.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class COUIHintRedDot extends View {

    public COUIHintRedDot(Context context) {
        super(context);
    }

    public COUIHintRedDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
