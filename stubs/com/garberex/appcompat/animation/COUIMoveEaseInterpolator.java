// Stands in for the maker's UI kit (not served): an easing curve for its animations.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class COUIMoveEaseInterpolator extends PathInterpolator {

    public COUIMoveEaseInterpolator() {
        super(0.3f,0f,0.1f,1f);
    }
}
