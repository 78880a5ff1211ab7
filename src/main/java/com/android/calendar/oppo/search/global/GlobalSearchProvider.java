/*
 * Serves calendar search suggestions: query takes the search text from the first selection
 * argument, turns it into a title LIKE filter, and queries the by-day instances URI for both
 * values of its boolean flag across the whole Julian day range. Each query's projection renames
 * columns to the suggestion columns, so a picked row carries the event id, the events URI for that
 * flag and the original search text. The two result cursors are joined into one MergeCursor.
 * GlobalSearchSupport reuses buildQueryUri to find the picked event again.
 */
package com.android.calendar.oppo.search.global;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus;
import com.coloros.calendar.utils.JulianDayRange;
import com.oplus.calendar.R;

import java.util.Locale;

import app.system.PermissionUtils;

import log.Logger2;

public class GlobalSearchProvider extends SearchRecentSuggestionsProvider {
    /**
     * Registered through setupSuggestions in onCreate together with MODE.
     */
    private static final String AUTHORITY =
            "com.android.calendar.search.AUTHORITY";
    private static final String TAG = "GlobalSearchProvider";
    /**
     * Replaces whatever sort order the caller passes to query.
     */
    private static final String SORT_ORDER = "title ASC";
    private static final int MODE = DATABASE_MODE_QUERIES;

    /**
     * Maps instance columns onto the suggestion columns; the quoted literals give every row of one
     * query the same icon, the same events URI for isLocal and the same query text.
     */
    private static String[] buildQueryProjection(String query, boolean isLocal) {
        return new String[]{
                "_id",
                "title AS suggest_text_1",
                "dtstart AS suggest_text_2",
                String.format(Locale.ENGLISH,
                        "'android.resource://com.android.calendar/%d' AS suggest_icon_1",
                        R.drawable.ic_launcher_os13),
                "event_id AS suggest_intent_data_id",
                // The events of the store that holds it: the system appends the id to this data
                "'" + CalendarContractOPlus.Events.getContentUri(isLocal) + "' AS suggest_intent_data",
                // Quotes are doubled so the query stays a single SQL string literal
                "'" + query.replace("'", "''") + "'" + " AS suggest_intent_query"
        };
    }

    /**
     * The base filter keeps visible rows whose selfAttendeeStatus is not 2 and whose instance
     * begin equals the event's dtstart, so a repeating event gives one row rather than one per
     * occurrence.
     */
    private static String buildQuerySelection(String query) {
        String selection = "visible=1 AND selfAttendeeStatus!=2"
                + " AND " + "dtstart" + "=" + "begin";
        // An empty query adds no title filter and matches every title.
        if (!TextUtils.isEmpty(query)) {
            final String escapedQuery = query.replace("'", "''");
            boolean needEscape = false;
            String escapedQuery2 = escapedQuery;
            // % and _ are LIKE wildcards, so each is prefixed with / and an ESCAPE clause is
            // added; existing slashes are doubled first so a typed slash is not read as an escape.
            // For example, 50%_a/b becomes 50/%_a//b here and 50/%/_a//b below.
            if (escapedQuery.contains("%")) {
                escapedQuery2 = escapedQuery.replace("/", "//").replace("%", "/%");
                needEscape = true;
            }
            if (escapedQuery2.contains("_")) {
                // Slashes are doubled only when the % branch did not already do it, since doubling
                // twice would turn one typed slash into four.
                escapedQuery2 = (needEscape ? escapedQuery2 : escapedQuery2.replace("/", "//"))
                        .replace("_", "/_");
                needEscape = true;
            }
            if (needEscape) {
                selection += " AND title like '%" + escapedQuery2 + "%' ESCAPE \"/\"";
            } else {
                // Without wildcards no ESCAPE clause is needed, and the slashes stay single
                // because they are then plain characters.
                selection += " AND title like " + "'%" + escapedQuery2 + "%'";
            }
        }
        return selection;
    }

    /**
     * build query uri
     *
     * @param startTime to query uri
     * @param endTime   to query uri
     * @param allDay    all day
     * @return Uri
     */
    public static Uri buildQueryUri(int startTime, int endTime, boolean allDay) {
        // Appends the start day and then the end day as two id path segments, in that order, to
        // the by-day instances URI that the flag selects.
        Uri.Builder builder = CalendarContractOPlus.Instances.getContentByDayUri(allDay).buildUpon();
        ContentUris.appendId(builder, startTime);
        ContentUris.appendId(builder, endTime);
        return builder.build();
    }

    /**
     * {@inheritDoc} Initializes the content provider.
     */
    @Override
    public boolean onCreate() {
        // The superclass onCreate throws when no authority and mode have been set, so this call
        // has to come first.
        setupSuggestions(AUTHORITY, MODE);
        return super.onCreate();
    }

    /**
     * {@inheritDoc} Handles all the structured local searches.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The caller's uri, projection and selection are ignored; only the first selection
        // argument is used, and null means no suggestions.
        if (selectionArgs == null || selectionArgs.length < 1)
            return null;

        if (!PermissionUtils.hasReadCalendarPermission())
            return null;

        // Query cannot be empty
        String query = selectionArgs[0];
        if (TextUtils.isEmpty(query))
            return null;

        Logger2.debug(TAG, "query:" + query);
        // The full Julian day range lets events match no matter how far in the past or future they
        // fall.
        int julianDayBegin = JulianDayRange.minJulianDay;
        int julianDayEnd = JulianDayRange.maxJulianDay;

        // Both flag values are queried so that matches from either store appear together.
        Uri eventUri = buildQueryUri(julianDayBegin, julianDayEnd, true);
        Uri activityUri = buildQueryUri(julianDayBegin, julianDayEnd, false);

        String whereClause = buildQuerySelection(query);
        // The merged cursor lists all rows of the first query before those of the second, so
        // titles are sorted only within each part.
        sortOrder = SORT_ORDER;

        // Perform query
        long origId = Binder.clearCallingIdentity();
        ContentResolver cr = getContext().getContentResolver();
        // MergeCursor skips a null cursor, so one failed query still leaves the other's rows.
        MergeCursor eventCursor = new MergeCursor(new Cursor[]{
                cr.query(eventUri, buildQueryProjection(query, true), whereClause, null, sortOrder),
                cr.query(activityUri, buildQueryProjection(query, false), whereClause, null, sortOrder)
        });
        Binder.restoreCallingIdentity(origId);
        return eventCursor;
    }
}
