// Stand-in for the notes app's provider (com.nearme.note.db.NotesProvider, authority
// com.coloros.note.notesprovider), with what the calendar reads of it: the notes (local_id, title,
// text, alarm_time, update_time, create_time) at content://com.coloros.note.notesprovider/query_notes_no_limit.
// A note is written at .../notes, as the notes app itself would save it.
package com.nearme.note.db;

import android.net.Uri;

import com.android.providers.calendar.SqliteStubProvider;

public class NotesProviderStub extends SqliteStubProvider {
    @Override
    protected String[] schema() {
        return new String[]{
            "CREATE TABLE notes (_id INTEGER PRIMARY KEY AUTOINCREMENT, local_id TEXT, title TEXT, text TEXT,"
                + " alarm_time INTEGER, update_time INTEGER, create_time INTEGER)"};
    }

    @Override
    protected String table(Uri uri) {
        String path = uri.getPathSegments().get(0);
        if (!path.equals("notes") && !path.equals("query_notes_no_limit")) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return "notes";
    }
}
