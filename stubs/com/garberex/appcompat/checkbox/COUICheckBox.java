// Stands in for the maker's UI kit (not served): a check box with three states, none (0), part (1) and all (2).
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {

    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    private int state;
    private OnStateChangeListener stateChangeListener;

    /** Told each time the box's state changes. */
    public interface OnStateChangeListener {
        void onStateChanged(COUICheckBox checkBox, int state);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        if (this.state != state) {
            this.state = state;
            super.setChecked(state == SELECT_ALL);
            refreshDrawableState();
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(this, state);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        int newState = checked ? SELECT_ALL : SELECT_NONE;
        boolean changed = state != newState;
        state = newState;
        super.setChecked(checked);
        if (changed && stateChangeListener != null) {
            stateChangeListener.onStateChanged(this, state);
        }
    }

    @Override
    public void toggle() {
        setState(state == SELECT_ALL ? SELECT_NONE : SELECT_ALL);
    }

    /** Draws the box again for its current state. */
    public void refresh() {
        refreshDrawableState();
        invalidate();
    }
}
