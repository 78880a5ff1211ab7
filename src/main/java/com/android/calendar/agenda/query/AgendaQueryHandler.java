package com.android.calendar.agenda.query;

/**
 * Runs agenda queries off the main thread and hands their results to a QueryListener.
 */
public interface AgendaQueryHandler {
    /**
     * @param cookie the query's request, handed back with its result
     * @param visibleOnly true for the visible calendars, false for the request's one calendar
     * @param crossProfile true to read the personal (other user profile) calendars
     */
    void startQuery(Object cookie, boolean visibleOnly, boolean crossProfile);

    /**
     * Drops the listener; results of running queries are no longer delivered.
     */
    void release();

    /**
     * True to recolour the events of the next result.
     */
    void setForceColorRefresh(Boolean forceColorRefresh);
}
