// Stands in for the maker's UI kit (not served): AndroidX's NestedScrollView, which tells a listener each vertical
// scroll and whether it is dragged (1) or settling (2) or still (0).
package com.garberex.appcompat.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Passes each vertical scroll that changes Y to the one listener, flagged 1 while the last touch
 * event was a down or a move and 2 otherwise; 0 is never passed.
 */
public class COUINestedScrollView extends NestedScrollView {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private OnVerticalScrollChangeListener verticalScrollChangeListener;
    private boolean dragging;

    public COUINestedScrollView(Context context) {
        super(context);
    }

    public COUINestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUINestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void smoothCOUIScrollTo(int x, int y) {
        smoothScrollTo(x, y);
    }

    public void setOnVerticalScrollChangeListener(OnVerticalScrollChangeListener listener) {
        verticalScrollChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        dragging = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (verticalScrollChangeListener != null && t != oldt) {
            verticalScrollChangeListener.onScrollChange(this, t, oldt,
                    dragging ? SCROLL_STATE_DRAGGING : SCROLL_STATE_SETTLING);
        }
    }

    public interface OnVerticalScrollChangeListener {
        void onScrollChange(View view, int scrollY, int oldScrollY, int scrollState);
    }
}
