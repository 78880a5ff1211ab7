// Stands in for the vendor OS cross-window blur SDK com.oplus.view.ViewRootManager (not served):
// this host has no blur renderer, so the "blur" background is a plain rounded shape in the given
// colour (or the material's blend colour).
package com.oplus.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.oplus.graphics.OplusBlurParam;

public class ViewRootManager {
    private final GradientDrawable drawable = new GradientDrawable();

    public ViewRootManager(View view) {
    }

    public void setBlurParams(OplusBlurParam params) {
        float[] blend = params.getBlendParams();
        if (blend != null) {
            drawable.setColor(Color.argb(blend[3], blend[0], blend[1], blend[2]));
        }
    }

    public void setColor(int color) {
        drawable.setColor(color);
    }

    public void setBlurRadius(int radius) {
    }

    public void setCornerRadius(int radius) {
        drawable.setCornerRadius(radius);
    }

    public Drawable getBackgroundBlurDrawable() {
        return drawable;
    }
}
