/*
 * Immutable description of one ad to show on its own inside a given activity, with delay,
 * placement and size.
 */
package com.ixtavio.overseas.ad.strategy.api.response

data class AutoDisplayAdPageData(val activityName:String, val posId:String,val displayDelay:Long,val locationType:Int, val displayLocation:DisplayLocationData?,val autoDisplayAdSize:DisplayAdSizeData?)
