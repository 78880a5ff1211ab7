/*
 * Stand-in for com.github.donkingliang:ConsecutiveScroller's ConsecutiveScrollerLayout (not served by any registry
 * reachable here): a vertical layout whose children scroll one after another as one page. Children are laid out at
 * their full height; the layout scrolls its content by touch (drag and fling), clamped to the content height, and
 * reports each change of scrollY to one OnVerticalScrollChangeListener. Only the members the app calls.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class ConsecutiveScrollerLayout extends LinearLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnVerticalScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private OnVerticalScrollChangeListener mListener;
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mDownY;
    private float mLastY;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnVerticalScrollChangeListener(OnVerticalScrollChangeListener listener) {
        mListener = listener;
    }

    /** Scrolls so that the given child (or a view inside one) starts at the top of the layout. */
    public void scrollTo(View view) {
        int top = 0;
        for (View v = view; v != null && v != this; v = (View) v.getParent()) {
            top += v.getTop();
            if (!(v.getParent() instanceof View)) {
                break;
            }
        }
        scrollTo(0, top);
    }

    /**
     * Children are measured with an unspecified height, so a scrollable child such as a list is
     * laid out at its full content height and only this layout's own scrollY moves. The library's
     * layout instead scrolls such a child's own content in turn as part of the one page; this stub
     * never does.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children take their full height; the layout itself keeps the height its parent gives it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), resolveSize(getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollTo(getScrollX(), getScrollY());
    }

    private int getScrollRange() {
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentHeight = Math.max(contentHeight, getChildAt(i).getBottom());
        }
        return Math.max(0, contentHeight + getPaddingBottom() - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, getScrollRange())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null && t != oldt) {
            mListener.onScrollChange(this, t, oldt, mScrollState);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (mScrollState == SCROLL_STATE_SETTLING) {
            mScrollState = SCROLL_STATE_IDLE;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    mScrollState = SCROLL_STATE_DRAGGING;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mLastY = ev.getY();
                    mScrollState = SCROLL_STATE_DRAGGING;
                    return true;
                }
                break;
            default:
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mScroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mScrollState = SCROLL_STATE_DRAGGING;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    scrollTo(0, getScrollY() + (int) (mLastY - ev.getY()));
                }
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) -mVelocityTracker.getYVelocity();
                mScrollState = SCROLL_STATE_IDLE;
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScrollState = SCROLL_STATE_SETTLING;
                    mScroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, getScrollRange());
                    postInvalidateOnAnimation();
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mScrollState = SCROLL_STATE_IDLE;
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
