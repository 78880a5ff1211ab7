package com.android.calendar.agenda.adapter;

/**
 * Payloads that the agenda adapters hand to notifyItemRangeChanged, so a bind can tell a partial
 * refresh from a full one.
 */
public enum Payload {
    SELECTION
}
