package com.android.calendar.module.subscription.horoscope

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.view.View
import com.android.calendar.Device
import com.coloros.subscriptionplatform.room.CardConfigDbImpl
import com.coloros.subscriptionplatform.view.NetCardModel
import com.oplus.calendar.R
import garsatia.content.card.CardConfigProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Job 49: a card that the card service offers the calendar, subscribed from its page, is stored subscribed with the service's card address, for the month screen to create it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class SubscriptionDetailActivityTest {
    @Test
    fun subscribesTheCardServiceCard() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        // The card service offers the calendar (entrance 8192) a quick-app card.
        app.contentResolver.insert(CardConfigProxy.CARD_CONFIG_URI, ContentValues().apply {
            put("entrance", 8192)
            put("type", 20001)
            put("name", "Tides")
            put("category", 1)
            put("instantCardUrl", "hap://card/tides")
        })

        // The card's page, as the subscription centre opens it.
        val intent = Intent(app, SubscriptionDetailActivity::class.java).putExtra("params_serviceType", 5)
            .putExtra("card_name", "Tides").putExtra("cardId", 20001).putExtra("isSubscribed", false)
            .putExtra("com.oplus.calendar.CardModel", NetCardModel(cardCode = "20001"))
        val activity = Robolectric.buildActivity(SubscriptionDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Device.shownTexts(activity.window.decorView).contains("Shown in the calendar once subscribed"))
        // A finger on Subscribe, which stands under the page's texts, not under the title bar.
        Device.tap(activity.findViewById<View>(R.id.subscribeBtn))
        for (i in 1..30) {
            shadowOf(Looper.getMainLooper()).idle()
            if (CardConfigDbImpl.queryCardConfigFromId(app, 20001) != null) break
            Thread.sleep(100)
        }
        val card = CardConfigDbImpl.queryCardConfigFromId(app, 20001)!!
        assertEquals(true, card.isSubscribed)
        assertEquals("hap://card/tides", card.instantCardUrl)
    }
}
