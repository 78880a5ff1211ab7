// Stands in for the maker's UI kit (not served): a list row drawn as part of a rounded card, by its place in
// its group.
package com.garberex.appcompat.cardlist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import com.garberex.appcompat.preference.ListSelectedItemLayout;

public class COUICardListSelectedItemLayout extends ListSelectedItemLayout {

    public COUICardListSelectedItemLayout(Context context) {
        super(context);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The press tint darkens the card's own colour. */
    @Override
    protected void initAnimation(Context context) {
        int normal = COUICardListHelper.getCardColor(context);
        int pressed = ColorUtils.compositeColors(0x14000000, normal);
        mBackgroundAppearAnimator = ValueAnimator.ofArgb(normal, pressed);
        mBackgroundAppearAnimator.setInterpolator(mAppearInterpolator);
        mBackgroundAppearAnimator.addUpdateListener(a -> refreshCardBg((int) a.getAnimatedValue()));
        mBackgroundDisappearAnimator = ValueAnimator.ofArgb(pressed, normal);
        mBackgroundDisappearAnimator.setInterpolator(mDisappearInterpolator);
        mBackgroundDisappearAnimator.addUpdateListener(a -> refreshCardBg((int) a.getAnimatedValue()));
    }

    @Override
    public void setPositionInGroup(int position) {
        COUICardListHelper.setItemCardBackground(this, position);
    }

    @Override
    public void refreshCardBg(int color) {
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setColor(color);
        } else {
            setBackgroundColor(color);
        }
    }
}
