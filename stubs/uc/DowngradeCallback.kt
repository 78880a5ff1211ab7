/*
 * Stand-in for the maker's database library's downgrade callback (package uc in that
 * library): what a database does when the file on the device is newer than the code's version.
 */
package uc

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class DowngradeCallback {

    /** Called in place of a downgrade: the file is left as it is. */
    abstract fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)
}
