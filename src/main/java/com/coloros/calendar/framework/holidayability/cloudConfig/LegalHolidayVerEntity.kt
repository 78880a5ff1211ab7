package com.coloros.calendar.framework.holidayability.cloudConfig

import com.coloros.calendar.framework.exportholidayability.cloudConfig.ExpSpecialHolidayVerEntity

/**
 * A holiday file's version record: the same fields (version, filename) as the export one.
 */
typealias LegalHolidayVerEntity = ExpSpecialHolidayVerEntity
