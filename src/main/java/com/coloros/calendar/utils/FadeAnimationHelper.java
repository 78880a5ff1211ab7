/*
 * Fades a mask view's alpha over 200 ms with an ease interpolator, using one shared currentAlpha
 * field. Starting either direction cancels the opposite animator if it is running. Each frame
 * stores the animated value in currentAlpha before applying it, so fadeOut begins from wherever
 * the last frame left off. fadeIn always starts from 0, so interrupting a half-finished fade-out
 * makes the mask jump to fully transparent first.
 */
package com.coloros.calendar.utils;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.garberex.appcompat.animation.COUIEaseInterpolator;

public class FadeAnimationHelper {
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    public static final PathInterpolator FADE_INTERPOLATOR = new COUIEaseInterpolator();
    /**
     * Boxed Float that starts at 0 and changes only on animation frames, so a fadeOut before any
     * fadeIn animates from 0 to 0.
     */
    public Float currentAlpha = 0.0f;

    public void cancelAnimator(ValueAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void fadeOut(View maskView) {
        cancelAnimator(fadeInAnimator);
        PropertyValuesHolder bgAlpha = PropertyValuesHolder.ofFloat("bgAlpha", currentAlpha, 0.0f);
        fadeOutAnimator = ValueAnimator.ofPropertyValuesHolder(bgAlpha);
        fadeOutAnimator.setInterpolator(FADE_INTERPOLATOR);
        fadeOutAnimator.setDuration(200L);
        fadeOutAnimator.addUpdateListener(animation -> onFadeOutUpdate(maskView, animation));
        fadeOutAnimator.start();
    }

    public final void onFadeOutUpdate(View maskView, ValueAnimator animation) {
        currentAlpha = (Float) animation.getAnimatedValue("bgAlpha");
        if (null != currentAlpha) {
            maskView.setAlpha(currentAlpha);
        }
    }

    public final void onFadeInUpdate(View maskView, ValueAnimator animation) {
        currentAlpha = (Float) animation.getAnimatedValue("bgAlpha");
        if (currentAlpha != null) {
            maskView.setAlpha(currentAlpha);
        }
    }

    public void fadeIn(View maskView) {
        cancelAnimator(fadeOutAnimator);
        PropertyValuesHolder bgAlpha = PropertyValuesHolder.ofFloat("bgAlpha", 0.0f, 1.0f);
        fadeInAnimator = ValueAnimator.ofPropertyValuesHolder(bgAlpha);
        fadeInAnimator.setInterpolator(FADE_INTERPOLATOR);
        fadeInAnimator.setDuration(200L);
        fadeInAnimator.addUpdateListener(animation -> onFadeInUpdate(maskView, animation));
        fadeInAnimator.start();
    }
}
