// Stands in for the maker's UI kit (not served): font sizes that follow the system font scale up to a level.
package com.garberex.appcompat.textutil;

import android.graphics.Typeface;
import android.widget.TextView;

public class COUIChangeTextUtil {

    /** The largest font scale allowed at each level (level 1 keeps the size). */
    private static final float[] MAX_SCALES = {1.0f, 1.0f, 1.15f, 1.25f, 1.45f, 1.65f};

    public static float getSuitableFontSize(float textSize, float fontScale, int level) {
        if (level < 2 || fontScale <= 1.0f) {
            return textSize;
        }
        float max = MAX_SCALES[Math.min(level, MAX_SCALES.length - 1)];
        return textSize / fontScale * Math.min(fontScale, max);
    }

    public static void adaptBoldAndMediumFont(TextView textView, boolean bold) {
        textView.setTypeface(Typeface.create(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL));
    }
}
