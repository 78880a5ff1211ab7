/*
 * Holds one day's sign record (year, day of year, title, location, type and background colour) in
 * mutable fields, is Serializable, and prints every field in toString.
 */
package com.coloros.calendar.foundation.uikitlib.entity

import java.io.Serializable

class DaySignEntity(
    var mYear: Int,
    var mYearDay: Int,
    var mSignTitle: String,
    var mLocation: Int,
    var mDaySignType: Int,
    var mBgColor: Int
) : Serializable {

    override fun toString(): String {
        return "DaySignEntity(mYear=$mYear, mYearDay=$mYearDay, mSignTitle='$mSignTitle', mLocation=$mLocation, mDaySignType=$mDaySignType, mBgColor=$mBgColor)"
    }

    companion object{
        const val REST_DAY = 1
        const val WORK_DAY = 2
    }
}
