// Stands in for the maker's UI kit (not served): a preference row that opens a menu of choices and shows the
// chosen one.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

public class COUIMenuPreference extends COUIPreference {

    public COUIMenuPreference(Context context) {
        super(context);
    }

    public COUIMenuPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With false the row does not show the press animation (it is then shown as not clickable). */
    public void setBackgroundAnimationEnabled(boolean enabled) {
        setSelectable(enabled);
    }
}
