// Stands in for the maker's UI kit (not served): a rectangle path with chosen corners rounded.
package com.garberex.appcompat.roundRect;

import android.graphics.Path;
import android.graphics.RectF;

public class COUIShapePath {

    public static Path getRoundRectPath(Path path, RectF rect, float radius, boolean topLeft, boolean topRight,
            boolean bottomLeft, boolean bottomRight) {
        Path result = path != null ? path : new Path();
        result.reset();
        float tl = topLeft ? radius : 0;
        float tr = topRight ? radius : 0;
        float br = bottomRight ? radius : 0;
        float bl = bottomLeft ? radius : 0;
        result.addRoundRect(rect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        return result;
    }
}
