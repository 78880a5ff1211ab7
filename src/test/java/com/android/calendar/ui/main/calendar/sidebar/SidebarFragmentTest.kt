package com.android.calendar.ui.main.calendar.sidebar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.ui.main.mine.MineFragment
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.calendar.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Job 8: the pane's icon opens the side pane, which lists the calendars by name; one unticked there leaves the month's list. */
@RunWith(RobolectricTestRunner::class)
class SidebarFragmentTest {

    @After
    fun signOut() = AccountAgent.setSignInAccount(null)

    @Test
    fun sidePaneListsTheCalendars() {
        // Signed in, the phone's calendar is among the app's own calendars as well as the device's.
        AccountAgent.setSignInAccount(SignInAccount().apply { isLogin = true })
        val activity = MainScreen.start("Dentist")
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val icon = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ImageButton>().single { it.isShown }
        icon.performClick()
        Device.settle(advanceClock = true)

        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Phone") && texts.contains("Dentist"))
        // The phone's calendar and the app's built-in ones, which the launcher's start made after the pane's first load: named
        // once each (the anniversary one bears its account's name, and is not named again among the device's calendars).
        assertEquals(listOf(1, 1, 1, 1), listOf("Phone", "Birthday", "Anniversary", "Countdown day").map { name -> texts.count { it == name } })
        // The calendar tab's day-of-month icon sits in the tab's row, which takes the tap, at an icon's size.
        val tab = activity.findViewById<View>(R.id.ll_sidebar_calendar)
        assertTrue(tab.height > 0 && activity.findViewById<View>(R.id.iv_sidebar_calendar).height < tab.height)
        // It lies below the pane's icon, not under it; the Mine tab beside it is labelled.
        val (tabIcon, paneIcon) = listOf(activity.findViewById<View>(R.id.iv_sidebar_calendar), icon).map { IntArray(2).apply(it::getLocationInWindow)[1] }
        assertTrue(tabIcon >= paneIcon + icon.height && texts.contains(activity.getString(R.string.sidebar_mine)))

        var row: View = Device.shownViews<TextView>(activity.window.decorView).first { it.text == "Phone" }
        while (row.parent !is RecyclerView) row = row.parent as View
        // A finger on the row's box is left to the row, whose click unticks the calendar (not the box alone).
        assertFalse(row.findViewById<View>(R.id.check_box).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))
        row.performClick()
        Device.settle()
        icon.performClick()
        Device.settle(advanceClock = true)
        assertFalse(Device.shownTexts(activity.window.decorView).contains("Dentist"))

        // The Me tab shows the Mine page, its rows in the window; Back goes back to the calendar.
        icon.performClick()
        Device.settle(advanceClock = true)
        activity.findViewById<View>(R.id.ll_sidebar_mine).performClick()
        val canvas = Canvas(Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888))
        repeat(60) { // the pane slides away, frame by frame as a device draws them
            shadowOf(Looper.getMainLooper()).runOneTask()
            content.rootView.draw(canvas)
            ShadowSystemClock.advanceBy(Duration.ofMillis(16))
        }
        Device.settle()
        val mine = activity.supportFragmentManager.fragments.single { it is MineFragment }
        val local = Device.shownViews<TextView>(mine.requireView()).first { it.text == "Local account" }
        assertTrue(IntArray(2).apply(local::getLocationInWindow)[0] in 0 until activity.window.decorView.width)
        activity.onBackPressedDispatcher.onBackPressed()
        Device.settle(advanceClock = true)
        assertTrue(!activity.isFinishing && mine.isHidden && !activity.calendarFragment.isHidden)
    }
}
