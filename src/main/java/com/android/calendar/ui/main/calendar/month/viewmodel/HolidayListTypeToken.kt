/*
 * Subclass that keeps List<HolidayEntity> at runtime so Gson can parse a holiday list.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.google.gson.reflect.TypeToken
import holiday.HolidayEntity

internal class HolidayListTypeToken: TypeToken<List<HolidayEntity>>()
