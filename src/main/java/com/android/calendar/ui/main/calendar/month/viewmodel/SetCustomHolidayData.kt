/*
 * Loads each holiday's image as a center-cropped bitmap when the user has agreed to internet use.
 * It stores the same bitmap as both icon and large image, then posts the whole list to
 * mMonthCustomHoliday. Without agreement, the list is posted with its bitmaps untouched.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.coloros.calendar.app.app.OPlusCalendarApplication
import holiday.HolidayEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import calendar.settings.CalendarPreferences

/**
 * 设置自定义节假日数据
 * @param filterHolidayEntityList 过滤后的节假日数据
 */
suspend fun MonthFragmentViewModel.setCustomHolidayData(filterHolidayEntityList: List<HolidayEntity>) {
    //判断用户是否已同意“网络状态”权限 已同意
    if (CalendarPreferences.instance.agreeInternet) {
        for (holidayEntity in filterHolidayEntityList) {
            // A failed load for one entry is swallowed, so that entry keeps its bitmaps and the
            // loop continues.
            runCatching {
                val bitmap = Glide.with(OPlusCalendarApplication.getApplicationInstance())
                    .asBitmap()
                    .load(holidayEntity.imageUrl)
                    .transform(CenterCrop())
                    .submit()
                    .get()
                holidayEntity.iconBitmap = bitmap
                holidayEntity.largeBitmap = bitmap
            }
        }
    }
    withContext(Dispatchers.Main) {
        mMonthCustomHoliday.postValue(filterHolidayEntityList)
    }
}
