// Stand-in for the platform calendar provider's CalendarCache (its key/value table in the provider's own
// database). SuggestEventProvider only creates one over its database helper.
package com.android.providers.calendar

import android.database.sqlite.SQLiteOpenHelper

class CalendarCache(val openHelper: SQLiteOpenHelper) {
    companion object
}
