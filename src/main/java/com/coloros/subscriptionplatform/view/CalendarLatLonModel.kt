/*
 * @Keep data holder for a nullable calendar location key.
 */
package com.coloros.subscriptionplatform.view

import androidx.annotation.Keep

@Keep
data class CalendarLatLonModel(
    var locationKey: String?
)
