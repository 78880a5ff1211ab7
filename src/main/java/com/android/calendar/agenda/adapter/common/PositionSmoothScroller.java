package com.android.calendar.agenda.adapter.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Smooth scroller of the agenda list: brings the target row to the top of the list and tells its
 * ScrollCallback when the scroll starts and stops.
 */
public class PositionSmoothScroller extends LinearSmoothScroller {
    public ScrollCallback scrollCallback;

    /**
     * LinearSmoothScroller finds the target through the layout manager it is started by, so
     * neither the layout manager nor its pending position (-1 for none) is kept.
     */
    public PositionSmoothScroller(Context context, RecyclerView.LayoutManager layoutManager, int pendingPosition) {
        super(context);
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (scrollCallback != null) {
            scrollCallback.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (scrollCallback != null) {
            scrollCallback.onStop();
        }
    }
}
