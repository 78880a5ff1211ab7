// Stands in for the maker's UI kit (not served): turns a ViewPager2 to its next page over a chosen time and
// curve (by a fake drag).
package com.garberex.appcompat.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import androidx.viewpager2.widget.ViewPager2;

public class COUIViewPager2SlideHelper {

    private final ViewPager2 viewPager;
    private int duration = 500;
    private Interpolator interpolator;

    public COUIViewPager2SlideHelper(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void nextItem() {
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.isFakeDragging()
                || viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getItemCount()) {
            return;
        }
        int distance = viewPager.getWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        if (distance <= 0 || !viewPager.beginFakeDrag()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        final int[] dragged = {0};
        animator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            viewPager.fakeDragBy(-(value - dragged[0]));
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewPager.endFakeDrag();
            }
        });
        animator.start();
    }
}
