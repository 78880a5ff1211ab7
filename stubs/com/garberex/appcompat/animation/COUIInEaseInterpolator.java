// Stands in for the maker's UI kit (not served): an easing curve for its animations.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIInEaseInterpolator extends PathInterpolator {

    public COUIInEaseInterpolator() {
        super(0.3f,0f,1f,1f);
    }
}
