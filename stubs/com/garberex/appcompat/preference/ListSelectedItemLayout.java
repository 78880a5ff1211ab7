// Stands in for the maker's UI kit (not served): a list row that tints its background while it is pressed
// (an appear animation on press, a disappear animation on release).
package com.garberex.appcompat.preference;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;

public class ListSelectedItemLayout extends LinearLayout {

    private static final int NORMAL_COLOR = 0x00000000;
    private static final int PRESSED_COLOR = 0x14000000;

    protected ValueAnimator mBackgroundAppearAnimator;
    protected ValueAnimator mBackgroundDisappearAnimator;
    protected Interpolator mAppearInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    protected Interpolator mDisappearInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    protected int mState;
    protected boolean mNeedAutoStartDisAppear;

    public ListSelectedItemLayout(Context context) {
        this(context, null);
    }

    public ListSelectedItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ListSelectedItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimation(context);
    }

    protected void initAnimation(Context context) {
        mBackgroundAppearAnimator = ObjectAnimator.ofInt(this, "backgroundColor", NORMAL_COLOR, PRESSED_COLOR);
        mBackgroundAppearAnimator.setEvaluator(new ArgbEvaluator());
        mBackgroundAppearAnimator.setInterpolator(mAppearInterpolator);
        mBackgroundDisappearAnimator = ObjectAnimator.ofInt(this, "backgroundColor", PRESSED_COLOR, NORMAL_COLOR);
        mBackgroundDisappearAnimator.setEvaluator(new ArgbEvaluator());
        mBackgroundDisappearAnimator.setInterpolator(mDisappearInterpolator);
    }

    /** The place of the row in its group (1 first, 2 middle, 3 last, 4 alone); a plain row ignores it. */
    public void setPositionInGroup(int position) {
    }

    public void refreshCardBg(int color) {
        setBackgroundColor(color);
    }

    public void startAppearAnimation() {
        if (mBackgroundAppearAnimator == null) {
            return;
        }
        if (mBackgroundDisappearAnimator != null && mBackgroundDisappearAnimator.isRunning()) {
            mBackgroundDisappearAnimator.cancel();
        }
        mState = 0;
        mBackgroundAppearAnimator.start();
    }

    public void startDisAppearAnimationOrNot() {
        startDisAppearAnimationOrNot(true);
    }

    /** Fades the press tint out, at once or (auto) when the appear animation ends. */
    public void startDisAppearAnimationOrNot(boolean auto) {
        if (mBackgroundDisappearAnimator == null) {
            return;
        }
        if (mBackgroundAppearAnimator != null && mBackgroundAppearAnimator.isRunning()) {
            mNeedAutoStartDisAppear = auto;
            return;
        }
        mBackgroundDisappearAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && (isClickable() || isLongClickable())) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startAppearAnimation();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startDisAppearAnimationOrNot(true);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
