/*
 * Stand-in for the maker's database library's interface (com.heytap.baselib.database.ITapDatabase):
 * the insert modes of TapDatabase.
 */
package com.heytap.baselib.database

interface ITapDatabase {

    enum class InsertType {
        TYPE_INSERT_ALLOW_REPLACE_ON_CONFLICT,
        TYPE_INSERT_IGNORE_ON_CONFLICT
    }
}
