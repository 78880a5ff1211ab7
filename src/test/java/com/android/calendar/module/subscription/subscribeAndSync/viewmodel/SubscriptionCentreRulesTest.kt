/*
 * Checks, on a SubscribeViewModel built outside export mode, the filtering the subscription centre
 * applies to server data. Services come in two groups (almanac and horoscope, then history), and
 * the user's list gives a status per service id. filterSupportSub's result is read off the
 * returned groups. filterAndUpdateCacheSubCard filters card responses in place against the card
 * host's known codes, and isGrouping is probed with groups of chosen sizes. A last case reads the
 * subscribed state of an item view model for the horoscope type.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import androidx.preference.PreferenceManager
import calendar.settings.CalendarPreferences
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.UserSubsResp
import garsatia.app.bean.CardConfigInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.CalendarRepository

/** Job 29's rules: which services and cards the subscription centre offers, as subscribed or not, and when it shows them in groups. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionCentreRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own view model.
     */
    private val model = SubscribeViewModel(app, CalendarRepository.getInstance()).apply { isExport = false }

    private fun services() = SubscriptionsResponse().apply {
        data = listOf(SubscriptionsResponse.SubscriptionItem().apply {
            subProductList = listOf(child("almanac", 1), child("horoscope", 2))
        }, SubscriptionsResponse.SubscriptionItem().apply { subProductList = listOf(child("history", 3)) })
    }

    private fun child(id: String, type: Int) = SubscriptionsResponse.SubscriptionChildItem().apply { serviceId = id; serviceType = type }

    private fun user(id: String, status: Int) = UserSubsResp.SubscriptionItem().apply { serviceId = id; this.status = status }

    @Test
    fun theUsersSubscriptionsMarkTheServicesAndNeedASignIn() {
        // Status 1 for almanac is expected to mark it subscribed and status 2 for horoscope not,
        // giving true then false for the first group's children in order.
        val shown = model.filterSupportSub(services(), listOf(user("almanac", 1), user("horoscope", 2)))
        assertEquals(listOf(true, false), shown[0].subProductList!!.map { it.isSubscribed })

        // Without sign-in, the services that need an account are not offered, nor a group left empty.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preferences_login_available", false).commit()
        // With login unavailable and no user list, the first group is expected to vanish whole,
        // leaving only history.
        val offline = model.filterSupportSub(services(), null)
        assertEquals(listOf("history"), offline.flatMap { it.subProductList!! }.map { it.serviceId })
    }

    private fun group(vararg codes: String) = SubCardResponse.SubCardGroup().apply {
        cards = codes.map { SubCardResponse.SubCardItem().apply { cardCode = it } }
    }

    @Test
    fun onlyCardsTheCardHostKnowsAreShownAndGroupedWhenThereAreEnough() {
        // The stored cards are fresh: nothing is written.
        CalendarPreferences.instance.subCardCacheActiveTime = System.currentTimeMillis() + 3_600_000
        CalendarPreferences.instance.subCardForceUpdate = false
        val cards = SubCardResponse().apply {
            code = 200
            data = SubCardResponse.SubCard().apply {
                recCards = group("a", "x").cards; groups = listOf(group("a", "b", "x"), group("y"))
            }
        }
        // Only codes a and b are known, so the recommended a, x becomes a, the group a, b, x
        // becomes a, b, and the group y, left empty, is dropped.
        model.filterAndUpdateCacheSubCard(hashMapOf("a" to CardConfigInfo(), "b" to CardConfigInfo()), cards)
        assertEquals(listOf("a"), cards.data!!.recCards!!.map { it.cardCode })
        assertEquals(listOf(listOf("a", "b")), cards.data!!.groups!!.map { g -> g.cards!!.map { it.cardCode } })

        fun response(vararg sizes: Int) = SubCardResponse().apply {
            data = SubCardResponse.SubCard().apply { groups = sizes.map { n -> group(*Array(n) { "c$it" }) } }
        }
        // The first and third calls share the count 2 and differ only in the middle group's size,
        // 5 against 4, which flips the result.
        assertTrue(model.isGrouping(response(4, 5, 4), 2))
        assertFalse(model.isGrouping(response(10, 10), 0))
        assertFalse(model.isGrouping(response(4, 4, 4), 2))
    }

    @Test
    fun aSubscribedHoroscopeShowsAsSubscribed() {
        // The user subscribed the horoscope earlier; the server lists it as subscribed.
        CalendarPreferences.instance.isHoroscopeSubscribed = true
        // Type 2 is the type this class gives the horoscope in services().
        val item = SubscribeAndSyncItemContentViewModel(model, SubscribeAndSyncModel().apply { serviceType = 2; isSubscribed = true })
        assertEquals(true, item.subscribed.value)
    }
}
