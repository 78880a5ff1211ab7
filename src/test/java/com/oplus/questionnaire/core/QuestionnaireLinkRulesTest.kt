/*
 * Tests the questionnaire engine's "Take part" click against one stored space and checks which
 * screen, if any, it starts. takePart sets the network state, writes a single space row whose
 * content carries the link fields, has a CdpEngine load it from the cache, clicks through on a
 * fresh activity and returns the activity Robolectric recorded as started. Two tests use it, for
 * the deep-link fallback and the offline toast. The third builds the web page directly and calls
 * its UserSkill JavaScript interface.
 */
package com.oplus.questionnaire.core

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.calendar.Device
import com.oplus.questionnaire.CdpH5Activity
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import questionnaire.web.UserSkillJsInterface

/** Job 55's "Take part" links: a deep link that nothing opens falls back to its web page, and a web page needs a network. */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireLinkRulesTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Keeps a questionnaire with [link] as the sync does, lets the engine read it and taps "Take part"; the page started. */
    private fun takePart(link: String, online: Boolean): Intent? {
        // Each call replaces the active network's capabilities, so offline means no INTERNET
        // capability at all.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            if (online) shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        shadowOf(app).checkActivities(true)
        // The link members are wrapped in braces together with a linkTitle. "Survey" and the
        // entity's first field, 7, are the title and id that the first test expects as the page's
        // extras.
        val entity = SpaceDataEntity(7, "calendar", "0", 1, "card", "month", 1, "{$link,\"linkTitle\":{\"text\":\"Survey\"}}", 2, 3, 12f)
        val dao = AppDatabase.db.spaceDataDao()
        // Clearing the table first leaves this entity as the only space the engine can read.
        runBlocking(Dispatchers.IO) {
            dao.deleteAllSpaceData()
            dao.insertSpaceDataList(listOf(entity))
        }
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        // The scope is cancelled once the click has settled, so nothing the engine launched keeps
        // running after the helper returns.
        val scope = MainScope()
        val engine = CdpEngine(app, owner, null, scope)
        // The engine reads the row just inserted. settle lets that work finish before the click,
        // which needs the loaded space.
        engine.updateSpaceByCacheData(null)
        Device.settle()
        // The card's button hands the engine the screen it is on.
        engine.performJumpClick(Robolectric.buildActivity(Activity::class.java).setup().get(), entity)
        Device.settle()
        scope.cancel()
        // This is null when no activity was started, which is what the offline test asserts.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun aDeepLinkThatNothingOpensShowsTheBackupPage() {
        val page = takePart("\"linkType\":2,\"linkUrl\":\"nosuchapp://survey/7\",\"bakLinkUrl\":\"https://survey.example/7\"", online = true)!!
        assertEquals(CdpH5Activity::class.java.name, page.component?.className)
        // The three extras are compared as one list, so a failure shows all of them at once.
        assertEquals(listOf("https://survey.example/7", "Survey", 7), listOf(page.getStringExtra("url"), page.getStringExtra("title"), page.getIntExtra("id", -1)))
    }

    @Test
    fun aWebPageOfflineOnlySaysThereIsNoConnection() {
        assertNull(takePart("\"linkType\":1,\"linkUrl\":\"https://survey.example/7\"", online = false))
        // The expected text comes from the feedback SDK's string resource, so it matches whatever
        // locale the test runs in.
        assertEquals(app.getText(com.customer.feedback.sdk.R.string.no_internet_connection).toString(), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBarColourThePageCannotNameLeavesTheBarsAsTheyAre() {
        val page = Robolectric.buildActivity(CdpH5Activity::class.java,
            Intent(app, CdpH5Activity::class.java).putExtra("url", "https://survey.example/7")).setup().get()
        // The colour is read before the JavaScript call, and the test expects the same value after
        // it.
        val bar = page.window.statusBarColor
        (shadowOf(page.webView).getJavascriptInterface("UserSkill") as UserSkillJsInterface).setStatusBarBackgroundColor("rgb(46, 107, 138)")
        // settle runs any work the interface posts, so the comparison is not made before a change
        // could land.
        Device.settle()
        assertEquals(bar, page.window.statusBarColor)
    }
}
