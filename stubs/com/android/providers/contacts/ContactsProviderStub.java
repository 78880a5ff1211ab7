// Stand-in for the device's contacts provider (authority com.android.contacts) with what the
// invitee picker and the birthday calendar read: the data rows (an e-mail, a birthday...), each
// with its contact's id, name and account, at content://com.android.contacts/data.
package com.android.providers.contacts;

import android.net.Uri;

import com.android.providers.calendar.SqliteStubProvider;

public class ContactsProviderStub extends SqliteStubProvider {
    @Override
    protected String[] schema() {
        return new String[]{
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, raw_contact_id INTEGER,"
                + " account_name TEXT, account_type TEXT, display_name TEXT, mimetype TEXT, data1 TEXT,"
                + " data2 INTEGER, data3 TEXT)"};
    }

    @Override
    protected String table(Uri uri) {
        if (!uri.getPathSegments().get(0).equals("data")) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return "data";
    }
}
