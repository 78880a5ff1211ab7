// Stands in for the maker's UI kit (not served): the content of a COUIToolTips bubble.
package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.view.View;

public interface COUIBubbleStyle {

    /** Builds the bubble's content; its dismiss button runs the given action. */
    View createContent(Context context, Runnable dismiss);
}
