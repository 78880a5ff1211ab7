// Stands in for the maker's UI kit (not served): an easing curve for its animations.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIOutEaseInterpolator extends PathInterpolator {

    public COUIOutEaseInterpolator() {
        super(0f,0f,0.1f,1f);
    }
}
