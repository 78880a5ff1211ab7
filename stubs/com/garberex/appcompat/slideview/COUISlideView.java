// Stands in for the maker's UI kit (not served): a list row that slides sideways to uncover a delete button at
// its end. Its state is 0 while closed, 1 while open and 2 while it slides.
package com.garberex.appcompat.slideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The row holds a 72dp delete button at its end, beneath the content view, which slides left by
 * translation. Once a move passes the touch slop, the offset is clamped between minus the button
 * width and 0. On release the row snaps open if more than half the button shows (over 36dp of
 * 72dp), and closed otherwise. Each change of state tells the slide listener the old state, and a
 * touch that never slides counts as a click.
 */
public class COUISlideView extends FrameLayout {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 1;
    public static final int STATE_SLIDING = 2;

    private final ImageView deleteItem;
    private final int holderWidth;
    private final int touchSlop;
    private View contentView;
    private boolean slideEnable = true;
    private int state = STATE_CLOSED;
    private float downX;
    private float startOffset;
    private OnSlideListener onSlideListener;
    private OnSmoothScrollListener onSmoothScrollListener;
    private OnDeleteItemClickListener onDeleteItemClickListener;

    public COUISlideView(Context context) {
        this(context, null);
    }

    public COUISlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holderWidth = Math.round(context.getResources().getDisplayMetrics().density * 72);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        deleteItem = new ImageView(context);
        deleteItem.setScaleType(ImageView.ScaleType.CENTER);
        deleteItem.setBackgroundColor(0xFFE53935);
        deleteItem.setOnClickListener(v -> {
            if (onDeleteItemClickListener != null) {
                onDeleteItemClickListener.onDeleteItemClick();
            }
        });
        addView(deleteItem, new LayoutParams(holderWidth, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getContentView() {
        return contentView;
    }

    public void setDeleteItemIcon(int resId) {
        deleteItem.setImageResource(resId);
    }

    public void setOnDeleteItemClickListener(OnDeleteItemClickListener listener) {
        onDeleteItemClickListener = listener;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    public void setOnSmoothScrollListener(OnSmoothScrollListener listener) {
        onSmoothScrollListener = listener;
    }

    public void setSlideEnable(boolean enable) {
        slideEnable = enable;
        if (!enable) {
            restoreLayout();
        }
    }

    /** The look of the uncovered item; this row has one look. */
    public void setMenuItemStyle(int style) {
    }

    /** Whether a long swipe deletes at once; here the delete button is always clicked. */
    public void enableFastDelete(boolean enable) {
    }

    public boolean isSliding() {
        return state == STATE_SLIDING;
    }

    public int getHolderWidth() {
        return holderWidth;
    }

    /** How far the row has slid, in pixels. */
    public int getSlideViewScrollX() {
        return contentView == null ? 0 : Math.round(-contentView.getTranslationX());
    }

    /** Slides the row closed. */
    public void shrink() {
        if (contentView != null) {
            if (onSmoothScrollListener != null) {
                onSmoothScrollListener.onSmoothScroll(this);
            }
            contentView.animate().translationX(0).setDuration(200).start();
        }
        setState(STATE_CLOSED);
    }

    /** Closes the row at once. */
    public void restoreLayout() {
        if (contentView != null) {
            contentView.animate().cancel();
            contentView.setTranslationX(0);
        }
        setState(STATE_CLOSED);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!slideEnable || contentView == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startOffset = contentView.getTranslationX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideEnable || contentView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = contentView.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || state == STATE_SLIDING) {
                    setState(STATE_SLIDING);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    float offset = Math.max(-holderWidth, Math.min(0, startOffset + event.getX() - downX));
                    contentView.setTranslationX(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_SLIDING) {
                    boolean open = -contentView.getTranslationX() > holderWidth / 2f;
                    if (onSmoothScrollListener != null) {
                        onSmoothScrollListener.onSmoothScroll(this);
                    }
                    contentView.animate().translationX(open ? -holderWidth : 0).setDuration(200).start();
                    setState(open ? STATE_OPEN : STATE_CLOSED);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            int old = state;
            state = newState;
            if (onSlideListener != null) {
                onSlideListener.onSlide(this, old);
            }
        }
    }

    public interface OnSlideListener {
        void onSlide(View view, int oldState);
    }

    public interface OnSmoothScrollListener {
        void onSmoothScroll(View view);
    }

    public interface OnDeleteItemClickListener {
        void onDeleteItemClick();
    }
}
