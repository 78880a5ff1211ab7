package com.android.calendar.agenda.adapter.common;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Reads the span count of a list whose layout manager is not a SpanLayoutManager itself.
 */
public class RecyclerSpanLayoutManager implements SpanLayoutManager {
    public final RecyclerView recyclerView;

    public RecyclerSpanLayoutManager(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getSpanCount() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // A plain linear list has one span.
        return 1;
    }
}
