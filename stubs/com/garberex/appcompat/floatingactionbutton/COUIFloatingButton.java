// Stands in for the maker's UI kit (not served): a floating action button (a Material FloatingActionButton inside
// a frame) that tells its listeners when it is clicked.
package com.garberex.appcompat.floatingactionbutton;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class COUIFloatingButton extends FrameLayout {

    private final FloatingActionButton mainButton;
    private OnChangeListener onChangeListener;
    private OnFloatingButtonClickListener floatingButtonClickListener;

    public COUIFloatingButton(Context context) {
        this(context, null);
    }

    public COUIFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainButton = new FloatingActionButton(context);
        addView(mainButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mainButton.setOnClickListener(v -> {
            if (onChangeListener != null) {
                onChangeListener.onMainActionSelected();
            }
            if (floatingButtonClickListener != null) {
                floatingButtonClickListener.onClick();
            }
        });
    }

    public FloatingActionButton getMainFloatingButton() {
        return mainButton;
    }

    public void setMainFabDrawable(Drawable drawable) {
        mainButton.setImageDrawable(drawable);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    public void setFloatingButtonClickListener(OnFloatingButtonClickListener listener) {
        floatingButtonClickListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        mainButton.show();
    }

    public void hide() {
        mainButton.hide();
    }

    /** The options of an activity start that grows out of this button. */
    public Bundle getSeamlessViewBundle() {
        return ActivityOptions.makeScaleUpAnimation(this, 0, 0, getWidth(), getHeight()).toBundle();
    }

    public interface OnChangeListener {
        /** Returns whether the click was handled. */
        boolean onMainActionSelected();

        /** Tells that the button's action menu opened or closed. */
        default void onToggleChanged(boolean open) {
        }
    }

    public interface OnFloatingButtonClickListener {
        void onClick();
    }
}
