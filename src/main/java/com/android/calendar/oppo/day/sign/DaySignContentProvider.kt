/*
 * Answers queries by handing them straight to the readable database of the DaySignProvider
 * singleton, while inserts, updates and deletes change nothing.
 */
package com.android.calendar.oppo.day.sign

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Serves the day-sign table of DaySignProvider's database, read only, at
 * CalendarConstants.CalendarUris.CONTENT_URI: the widgets read their day signs through it.
 */
class DaySignContentProvider : ContentProvider() {

    /**
     * Returns true without touching the database, which opens on the first query.
     */
    override fun onCreate(): Boolean = true

    /**
     * The uri is ignored: every query reads table sign with the caller's columns, filter and order
     * and no grouping, and the caller closes the cursor.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = DaySignProvider.getInstance().mDaySignDatabaseHelper.readableDatabase
        .query("sign", projection, selection, selectionArgs, null, null, sortOrder)

    override fun getType(uri: Uri): String? = null

    /**
     * Writes report nothing done: a null uri and 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
