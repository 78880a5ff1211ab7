/*
 * Groups close dates by serviceId and decides whether a recommendation may show on a given day.
 * fromRecommends builds one entity per serviceId from CloseRecommend rows. Both checks format the
 * epoch-millis argument with CloseRecommend.DATE_FORMAT and compare it with the last date in the
 * list.
 */
package com.android.calendar.module.subscription.cache

data class CloseRecommendEntity(
    var serviceId: Int,
    val dateList: List<String>?
) {

    /**
     * True only when the list's last entry equals the given day; an empty or null list gives
     * false.
     */
    fun isClosedOn(date: Long): Boolean {
        if (dateList == null || dateList.isNullOrEmpty()) {
            return false
        }
        val currentDayString = CloseRecommend.DATE_FORMAT.format(date)
        return dateList.last() == currentDayString

    }

    /**
     * With no close dates it always allows. If the last date is today, it refuses.
     */
    fun canRecommend(date: Long): Boolean {
        val currentDayString = CloseRecommend.DATE_FORMAT.format(date)
        if (dateList == null || dateList.isNullOrEmpty()) {
            return true
        }
        val size = dateList.size
        val closeDay = dateList.last()

        if (closeDay == currentDayString) {
            return false
        }
        if (serviceId == 0) {
            return true
        }
        // For a nonzero serviceId, one or two close dates still allow it. For example, three dates
        // give false even when the last one is not today.
        return size == 1 || size == 2
    }

    companion object {
        fun fromRecommends(closeRecommends: List<CloseRecommend>?): List<CloseRecommendEntity>? {
            if (closeRecommends == null) {
                return null
            }

            // The key order of groupBy follows first appearance in the input, and each date list
            // keeps the input order, so "last" depends on the order the rows arrive in.
            return closeRecommends.groupBy { it.serviceId }
                .map { entry ->
                    CloseRecommendEntity(entry.key, entry.value.map { it.closeTime })
                }
        }
    }
}
