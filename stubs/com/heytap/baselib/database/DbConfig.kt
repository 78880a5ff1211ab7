/*
 * Stand-in for the maker's database library's config (com.heytap.baselib.database): the
 * file name, schema version, table classes and downgrade callback of one TapDatabase.
 */
package com.heytap.baselib.database

class DbConfig(
    val dbName: String,
    val dbVersion: Int,
    val dbTableClasses: Array<Class<*>>,
    val downgradeCallback: uc.DowngradeCallback? = null
)
