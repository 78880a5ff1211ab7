/*
 * Converts server service responses into HolidayEntity objects, one per item and in the same
 * order. Fields read from the optional custom block fall back to empty strings, while forecast,
 * jumpType and priority fall back to 1. A missing serviceId becomes -1, and effectiveTime is
 * passed through as given.
 */
package app.calendar.misc

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.AllServiceResponse
import holiday.HolidayEntity

object ServiceItemMapper {
    @JvmStatic
    fun toServiceItems(allServiceItems: List<AllServiceResponse.AllServiceItem>): List<HolidayEntity> {
        // An empty input list yields an empty ArrayList rather than null.
        val list = ArrayList<HolidayEntity>()
        for (serviceItem in allServiceItems) {
            // When custom is null, every field read through it takes its default, so an item with
            // only top-level fields still maps.
            val eventName = serviceItem.custom?.eventName.orEmpty()
            val forecast = serviceItem.custom?.forecast ?: 1
            val jumpType = serviceItem.custom?.jumpType ?: 1
            val pageUrl = serviceItem.custom?.pageUrl.orEmpty()
            val appPkg = serviceItem.custom?.appPkg.orEmpty()
            val priority = serviceItem.custom?.priority ?: 1
            val appId = serviceItem.custom?.appId.orEmpty()
            val eventNameColor = serviceItem.custom?.eventNameColor.orEmpty()
            val exposeDetectUrl = serviceItem.custom?.exposeDetectUrl.orEmpty()
            val clickDetectUrl = serviceItem.custom?.clickDetectUrl.orEmpty()
            val effectiveTime = serviceItem.effectiveTime
            // backgroundImage and serviceImage come from the item itself, not from custom, so they
            // are filled even when custom is absent.
            val backgroundImage = serviceItem.backgroundImage.orEmpty()
            val serviceImage = serviceItem.serviceImage.orEmpty()
            val bakPageUrl = serviceItem.custom?.bakPageUrl.orEmpty()
            val serviceId = serviceItem.serviceId ?: -1
            list.add(
                HolidayEntity(
                    eventName,
                    serviceImage,
                    backgroundImage = backgroundImage,
                    effectiveTime = effectiveTime,
                    forecast = forecast,
                    jumpType = jumpType,
                    pageUrl = pageUrl,
                    appPkg = appPkg,
                    bakPageUrl = bakPageUrl,
                    exposeDetectUrl = exposeDetectUrl,
                    clickDetectUrl = clickDetectUrl,
                    priority = priority,
                    appId = appId,
                    eventNameColor = eventNameColor,
                    serviceId = serviceId
                )
            )
        }
        return list
    }
}
