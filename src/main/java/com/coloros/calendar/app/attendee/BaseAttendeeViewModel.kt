package com.coloros.calendar.app.attendee

import android.app.Application

import com.coloros.calendar.mvvmbase.base.OBaseViewModel

import me.goldze.mvvmhabit.base.BaseModel

import repository.CalendarRepository

/**
 * 参会人相关页面的基础 ViewModel
 */
open class BaseAttendeeViewModel<M : BaseModel>(application: Application, model: CalendarRepository
) : OBaseViewModel(application, model) {
    /**
     * 邀请参会人，由子类实现
     */
    open fun inviteAttendee() {

    }

}
