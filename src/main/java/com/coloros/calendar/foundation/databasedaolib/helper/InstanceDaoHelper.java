/*
 * Builds the by-day instance query uri and supplies comparators that order InstanceEntity lists by
 * start day, all-day flag, begin, end, title or calendar id. In the comparators, a null number
 * compares as zero through orZero, and an absent event compares as an empty EventEntity through
 * event, instead of being dereferenced.
 */
package com.coloros.calendar.foundation.databasedaolib.helper;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity;
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity;

import java.util.Comparator;

/**
 * Instance query uris and the orders of instance lists.
 */
public final class InstanceDaoHelper {

    private InstanceDaoHelper() {
    }

    /**
     * The instances from one Julian day to another, in the local or the system provider; with a
     * search text, only those whose event matches it.
     */
    public static Uri buildInstanceByDayQueryUri(boolean isLocal, int startDay, int endDay, String search) {
        // A non-empty search switches to the search base uri; TextUtils.isEmpty treats both null
        // and "" as empty.
        Uri base = TextUtils.isEmpty(search)
                ? CalendarContractOPlus.Instances.getContentByDayUri(isLocal)
                : CalendarContractOPlus.Instances.getContentSearchByDayUri(isLocal);
        Uri.Builder builder = base.buildUpon();
        // The two days follow as path segments, then the search text, which appendPath encodes.
        // For days 100 and 106 with search "gym", the path ends in /100/106/gym.
        ContentUris.appendId(builder, startDay);
        ContentUris.appendId(builder, endDay);
        if (!TextUtils.isEmpty(search)) {
            builder.appendPath(search);
        }
        return builder.build();
    }

    /**
     * A null reads as 0, so it ties with 0 and sorts before any positive value.
     */
    private static long orZero(Number value) {
        return value == null ? 0L : value.longValue();
    }

    /**
     * An instance with no event compares by a fresh EventEntity's values rather than dereferencing
     * null.
     */
    private static EventEntity event(InstanceEntity instance) {
        return instance.getEventEntity() == null ? new EventEntity() : instance.getEventEntity();
    }

    public static class StartDayAscSorter implements Comparator<InstanceEntity> {
        @Override
        public int compare(InstanceEntity o1, InstanceEntity o2) {
            return Long.compare(orZero(o1.getStartDay()), orZero(o2.getStartDay()));
        }
    }

    /** All-day instances first. */
    public static class AllDayDescSorter implements Comparator<InstanceEntity> {
        @Override
        public int compare(InstanceEntity o1, InstanceEntity o2) {
            // The arguments are swapped for descending order. With o1 allDay 0 and o2 allDay 1,
            // the call is compare(1, 0) = 1, which places o2 first.
            return Long.compare(orZero(event(o2).getAllDay()), orZero(event(o1).getAllDay()));
        }
    }

    public static class BeginAscSorter implements Comparator<InstanceEntity> {
        @Override
        public int compare(InstanceEntity o1, InstanceEntity o2) {
            return Long.compare(orZero(o1.getBegin()), orZero(o2.getBegin()));
        }
    }

    public static class EndAscSorter implements Comparator<InstanceEntity> {
        @Override
        public int compare(InstanceEntity o1, InstanceEntity o2) {
            return Long.compare(orZero(o1.getEnd()), orZero(o2.getEnd()));
        }
    }

    /** By title, a missing title first. */
    public static class TitleAscSorter implements Comparator<InstanceEntity> {
        @Override
        public int compare(InstanceEntity o1, InstanceEntity o2) {
            String t1 = event(o1).getTitle() == null ? "" : event(o1).getTitle();
            String t2 = event(o2).getTitle() == null ? "" : event(o2).getTitle();
            // String.compareTo is case-sensitive by code unit, so "Zoo" sorts before "apple". A
            // null title becomes "" and sorts first.
            return t1.compareTo(t2);
        }
    }

    public static class CalendarIdAscSorter implements Comparator<InstanceEntity> {
        @Override
        public int compare(InstanceEntity o1, InstanceEntity o2) {
            return Long.compare(orZero(event(o1).getCalendarId()), orZero(event(o2).getCalendarId()));
        }
    }
}
