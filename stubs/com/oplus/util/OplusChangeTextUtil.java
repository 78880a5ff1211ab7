// Stands in for the vendor OS text-size helper (com.oplus.util): a size follows the font scale up
// to the largest scale that the given gear allows.
package com.oplus.util;

public class OplusChangeTextUtil {
    /** The font scales of the system's size gears, smallest first. */
    private static final float[] GEAR_SCALES = {0.9f, 1.0f, 1.15f, 1.35f, 1.6f};

    public static float getSuitableFontSize(float textSize, float fontScale, int gear) {
        float limit = GEAR_SCALES[Math.max(0, Math.min(gear, GEAR_SCALES.length - 1))];
        return textSize * Math.min(fontScale, limit);
    }
}
