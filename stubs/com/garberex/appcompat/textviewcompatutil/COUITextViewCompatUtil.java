// Stands in for the maker's UI kit (not served): gives a text view the pressed ripple of a list row.
package com.garberex.appcompat.textviewcompatutil;

import android.util.TypedValue;
import android.view.View;

public class COUITextViewCompatUtil {

    public static void setPressRippleDrawable(View view) {
        TypedValue value = new TypedValue();
        if (view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
    }
}
