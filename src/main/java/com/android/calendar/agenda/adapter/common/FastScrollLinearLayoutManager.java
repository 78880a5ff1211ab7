/*
 * Vertical LinearLayoutManager that reports a scroll offset built from the heights of items seen
 * in earlier layouts. It records each child's height after every completed layout.
 * computeVerticalScrollOffset sums those cached heights for positions above the first visible item
 * and adds how far that item is scrolled off the top. Exceptions thrown during child layout are
 * logged and swallowed. Smooth scrolls have their duration capped at that of a 400-pixel distance.
 */
package com.android.calendar.agenda.adapter.common;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import log.Logger2;

/**
 * 自定义LinearLayoutManager.
 *
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    /**
     * Cached child heights, keyed by adapter position. Missing keys count as 0.
     */
    public Map<Integer, Integer> itemHeights = new HashMap<>();

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        } else {
            int firstPostion = this.findFirstVisibleItemPosition();
            View firstView = findViewByPosition(firstPostion);
            if (firstView == null) {
                return 0;
            }
            // Example: first visible position 3 sits at y=-20 with cached heights 100, 120 and 80,
            // giving 20 + 300 = 320. Positions never laid out add 0, so the offset is an
            // underestimate until they have been seen.
            int height = -(int) firstView.getY();//第一项的y坐标的相反数=忽略的项的高度
            //加上之前各项的高度
            for (int i = 0; i < firstPostion; i++) {
                height += itemHeights.get(i) == null ? 0 : itemHeights.get(i);
            }
            return height;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // An exception here ends the layout pass early after logging, instead of crashing the
            // RecyclerView.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Logger2.o("FastScrollLinearLayoutManager", "onLayoutChildren exception:" + e.getMessage());
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        int count = getChildCount();
        // Only attached children are recorded; entries are overwritten when a position is laid out
        // again and are never removed here.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //缓存每一项的高度
            if (child != null) {
                itemHeights.put(getPosition(child), child.getHeight());
            }
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return FastScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return super.calculateSpeedPerPixel(displayMetrics);
                    }

                    @Override
                    public int calculateTimeForScrolling(int dx) {
                        // Any distance beyond 400 pixels takes the same time as 400 pixels.
                        if (dx > 400) return super.calculateTimeForScrolling(400);

                        return super.calculateTimeForScrolling(dx);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
