/*
 * Single-column LinearLayoutManager that satisfies SpanLayoutManager, so SelectableAgendaAdapter
 * uses it directly instead of wrapping it. Smooth scrolls go through a PositionSmoothScroller
 * built with pendingPosition and, when set, the scroll callback.
 */
package com.android.calendar.agenda.adapter.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import log.Logger2;


public class SmoothScrollLinearLayoutManager extends LinearLayoutManager implements SpanLayoutManager {
    /**
     * Starts at -1 and is handed to every PositionSmoothScroller this manager creates.
     */
    public int pendingPosition;
    public ScrollCallback scrollCallback;

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public SmoothScrollLinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.pendingPosition = -1;
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // With no RecyclerView, no scroller can be built, so the request is logged and dropped.
        if (recyclerView == null) {
            Logger2.o("SmoothScrollLinearLayoutManager", "smoothScrollToPosition recyclerView is null.");
            return;
        }
        PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext(), this, this.pendingPosition);
        // The callback is attached before the scroll starts, so it is in place for the scroll's
        // whole run.
        if (scrollCallback != null) {
            smoothScroller.setScrollCallback(this.scrollCallback);
        }
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
