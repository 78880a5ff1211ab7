/*
 * Stand-in for the maker's database library's downgrade callback (package uc, class a_2, in that
 * library): what a database does when the file on the device is newer than the code's version.
 */
package uc

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class a_2 {

    /** Called in place of a downgrade: the file is left as it is. */
    abstract fun a(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)
}
