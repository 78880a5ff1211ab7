package com.android.calendar.agenda.query;

import java.util.List;

/**
 * Receives the rows of one agenda query, with the request they answer.
 */
public interface QueryListener {
    void onQueryComplete(Object cookie, List result);
}
