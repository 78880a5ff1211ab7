/*
 * Declares an abstract Room database base class with an empty companion object.
 */
package com.android.calendar.module.subscription.almanac.db

import androidx.room.RoomDatabase

abstract class AlmanacDatabase : RoomDatabase() {

    companion object
}
