package com.android.calendar.agenda.adapter.common;

/**
 * Told when a smooth scroll of the agenda list starts and when it stops.
 */
public interface ScrollCallback {
    void onStart();

    void onStop();
}
