// Stands in for the maker's UI kit (not served): a multi-line edit text that scrolls its own text.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;

public class COUIScrolledEditText extends COUIEditText {

    public COUIScrolledEditText(Context context) {
        super(context);
    }

    public COUIScrolledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(true);
    }
}
