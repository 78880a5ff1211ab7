package com.android.calendar.module.subscription.icloud.viewmodel

import android.app.Application
import com.android.calendar.module.subscription.caldav.viewmodel.CalDavLoginViewModel
import repository.CalendarRepository

/**
 * The iCloud CalDAV login page: the same fields, commands and button state as the CalDAV login.
 */
class ICloudCalDAVViewModel(
    application: Application,
    repository: CalendarRepository
) : CalDavLoginViewModel(application, repository)
