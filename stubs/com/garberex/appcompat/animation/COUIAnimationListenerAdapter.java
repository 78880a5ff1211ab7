// Stands in for the maker's UI kit (not served): an animation listener whose callbacks do nothing until overridden.
package com.garberex.appcompat.animation;

import android.view.animation.Animation;

public class COUIAnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
