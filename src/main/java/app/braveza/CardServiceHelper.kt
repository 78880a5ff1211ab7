/*
 * Resolves card service ids: a fixed lookup by category, and a current id chosen by the dev
 * subscription setting, used to test for category-one cards.
 */
package app.braveza

import calendar.settings.CalendarPreferences
import garsatia.app.bean.CardConfigInfo

object CardServiceHelper {
    private val categoryServiceIds = mapOf(
        1 to "101322",
        2 to "101329",
        4 to "101323",
    )

    fun getServiceIdForCategory(category: Int): String? = categoryServiceIds[category]

    fun getCurrentServiceId(): String {
        return if (CalendarPreferences.getInstance().devSubscriptionEnv == 1) "4293969149" else "536878007"
    }

    /**
     * Null info yields false, since a null service id never equals the current id.
     */
    fun isCategoryOneCard(info: CardConfigInfo?): Boolean {
        return info?.serviceId == getCurrentServiceId() && info?.category == 1
    }
}
