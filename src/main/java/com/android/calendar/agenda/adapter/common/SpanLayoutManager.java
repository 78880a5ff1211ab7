package com.android.calendar.agenda.adapter.common;

/**
 * A layout manager of the agenda list as the selectable adapter sees it: how many spans a row
 * holds.
 */
public interface SpanLayoutManager {
    int getSpanCount();
}
