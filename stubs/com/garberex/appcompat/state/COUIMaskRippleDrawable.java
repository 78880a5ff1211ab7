// Stands in for the maker's UI kit (not served): a press ripple, bounded to a circle when asked.
package com.garberex.appcompat.state;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;

public class COUIMaskRippleDrawable extends RippleDrawable {

    public COUIMaskRippleDrawable(Context context) {
        super(ColorStateList.valueOf(0x1F000000), null, null);
    }

    /** The radius, in pixels, of the circle ripple of a view type (0 is a toolbar button). */
    public static int getMaskRippleRadiusByType(Context context, int type) {
        float dp = type == 0 ? 20 : 24;
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    public void setCircleRippleMask(int radius) {
        setRadius(radius);
    }
}
