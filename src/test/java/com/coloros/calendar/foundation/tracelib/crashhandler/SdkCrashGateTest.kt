/*
 * Drives the crash handler's SDK crash counting. A built exception is matched to an SDK by its
 * stack frames, and its count is recorded in shared preferences under that SDK's key. The can-call
 * checks read that count. After each test the record is removed and the flags reloaded, in that
 * order, so the next test starts from zero.
 */
package com.coloros.calendar.foundation.tracelib.crashhandler

import com.android.calendar.Device
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The crash count that stops the ad SDK (and the other outside SDKs) from being called. */
@RunWith(RobolectricTestRunner::class)
class SdkCrashGateTest {
    private val handler = CrashHandler.getInstance()
    private val prefs get() = SdkCrashCatchUtils.getSharedPreferences()!!

    @Before
    fun started() = Device.settle() // the start's crash handler has read its list and the stored counts

    @After
    fun clear() {
        prefs.edit().remove("com.ixtavio").commit()
        SdkCrashCatchUtils.loadAllCanCallApi()
    }

    /**
     * The app's frame comes first and the SDK class second, so the match has to find the SDK below
     * the app's own frame.
     */
    private fun crashIn(className: String) = RuntimeException("boom").apply {
        stackTrace = arrayOf(StackTraceElement("com.android.calendar.AllInOneActivity", "onResume", null, 1),
            StackTraceElement(className, "load", null, 1))
    }

    /**
     * The !! fails the test when the ad SDK's class is not matched; each call records one crash.
     */
    private fun adSdkCrash() = handler.recordCrashCount(handler.matchSdkCrashInfo(crashIn("com.ixtavio.overseas.ad.Loader"))!!)

    @Test
    fun threeAdSdkCrashesInADayStopTheAds() {
        assertNull("the app's own crash is not counted", handler.matchSdkCrashInfo(crashIn("com.android.calendar.Foo")))
        repeat(2) { adSdkCrash() }
        assertTrue(SdkCrashCatchUtils.canCallAd())
        adSdkCrash()
        assertFalse(SdkCrashCatchUtils.canCallAd())
        assertTrue("other SDKs are still called", SdkCrashCatchUtils.canCallCloudConfig())
    }

    @Test
    fun aNewDayStartsTheCountAgain() {
        val yesterday = System.currentTimeMillis() - 86_400_000L * 2
        // A stored count of two from two days back; one crash now restarts the count at one, so
        // the SDK stays callable until the third.
        prefs.edit().putString("com.ixtavio", JSONObject().put("crash_count", 2).put("crash_time", yesterday).toString()).commit()
        adSdkCrash()
        assertTrue(SdkCrashCatchUtils.canCallSdk("com.ixtavio"))
        repeat(2) { adSdkCrash() }
        assertFalse("three crashes today", SdkCrashCatchUtils.canCallSdk("com.ixtavio"))
    }

    @Test
    fun anUnreadableRecordDoesNotStopTheAds() {
        // Malformed JSON stands in the stored record.
        prefs.edit().putString("com.ixtavio", "{crash_count:").commit()
        assertTrue(SdkCrashCatchUtils.canCallSdk("com.ixtavio"))
    }
}
