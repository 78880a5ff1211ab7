package com.android.calendar

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.DatePicker
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import calendar.settings.CalendarPreferences
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.module.subscription.almanac.db.CustomHolidayDataBase
import com.android.calendar.module.subscription.almanac.model.CustomHolidayDbModel
import com.android.calendar.module.subscription.almanac.AlmanacDetailActivity
import com.android.calendar.module.subscription.horoscope.SubscriptionDetailActivity
import com.android.calendar.ui.main.calendar.SearchActivity
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendHistoryTodayItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendYellowCardViewModel
import com.android.calendar.ui.widget.CustomRoundLinearLayout
import com.coloros.calendar.foundation.uikitlib.monthview.MonthView
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewPager
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse
import com.coloros.calendar.framework.serversubscribeablitity.export.ServerSubscribeModule
import com.google.gson.Gson
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.model.BasicUserInfo
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskTodoEntity
import contentserver.ContentServer
import holiday.HolidayEntity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * Job 1: the launcher opens the month view on the current month, with today's events listed under it; a tapped day
 * lists its own events only, in the text's colours; the add button opens the editor on a new event from the next half hour.
 */
@RunWith(RobolectricTestRunner::class)
class AllInOneActivityTest {

    @Test
    fun launcherShowsTheCurrentMonthAndTodaysEvents() {
        // A device's local calendar holding one event today; the first start's consent is given.
        val activity = MainScreen.start("Dentist")

        // "Now" as the app reads it: the framework's clock, which Robolectric starts at 1970.
        val month = DateUtils.formatDateTime(
            RuntimeEnvironment.getApplication(), MainScreen.now,
            DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR
        )
        assertEquals(month, activity.findViewById<TextView>(R.id.large_title).text.toString())
        assertTrue(activity.findViewById<View>(R.id.monthView).isShown)
        // The header is one row, the toolbar's: the side pane's button at its start, then the title; the tabs and the month below.
        fun box(view: View) = IntArray(2).also(view::getLocationInWindow).let { Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }
        val frame = activity.findViewById<ViewGroup>(android.R.id.content)
        val pane = box((0 until frame.childCount).map { frame.getChildAt(it) }.filterIsInstance<ImageButton>().single { it.isShown })
        val (title, toolbar, tabs, grid) = listOf(R.id.large_title, R.id.toolbar_options, R.id.sliding_date_picker, R.id.monthView).map { box(activity.findViewById(it)) }
        assertTrue("$pane $title $toolbar", title.left - toolbar.left >= pane.right && listOf(pane, title).all { it.centerY() in toolbar.top..toolbar.bottom })
        assertTrue("$toolbar $tabs $grid", tabs.top >= toolbar.bottom && grid.top >= tabs.bottom)
        // Today is shown, so the back-to-today button is not; tomorrow tapped below brings it.
        assertTrue(!activity.findViewById<View>(R.id.vs_fb_back_today).isShown)
        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("Dentist"))
        // Its title is in a colour of the list's palette (the event's status picks which), not in a resource id.
        val row = Device.shownViews<TextView>(activity.window.decorView).first { it.text.toString() == "Dentist" }
        val colours = listOf(R.color.primary_text_color, R.color.color_30000000).map { activity.getColor(it) }
        assertTrue(Integer.toHexString(row.currentTextColor), row.currentTextColor in colours)
        // The row has room in the list, which no header sheet covers.
        assertTrue(row.width > 0 && !activity.findViewById<View>(R.id.floatLayout).isShown)
        // The toolbar's ⋮ lists the main menu's own rows in words, none of the selection toolbar's nor the action buttons.
        activity.calendarFragment.binding.toolbarOptions.overFlowMenuButton!!.performClick()
        Device.settle()
        val rows = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }.drop(1).flatMap { Device.shownTexts(it) }
        assertEquals(listOf("Search events", "Go to date", "Create by voice", "Import", "Settings"), rows)
        activity.calendarFragment.dismissToolbarMenu()
        // Job 43, the phone's way into search: the more button beside the toolbar opens the menu whose first row searches.
        val more = activity.findViewById<View>(R.id.table_more_button)
        assertTrue("${more.width}x${more.height}", more.isShown && more.height > 0 && more.width < activity.window.decorView.width / 4)
        more.performClick()
        activity.calendarFragment.popupListWindow2!!.performItemClick(0)
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.calendarFragment.popupListWindow2!!.dismiss()
        // Job 22: a todo today (the tasks store, as the todo sheet writes it) is listed with today's events, readable.
        runBlocking { TasksDao.getInstance(activity).insertTasks(TaskTodoEntity().apply { content = "Water the plants"; dtstart = MainScreen.now; timezone = "UTC" }) }
        Device.settle(advanceClock = true)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Device.settle()
        assertTrue(Device.shownViews<TextView>(activity.window.decorView).single { it.text.toString() == "Water the plants" }.width > 0)

        // An event tomorrow (2 January 1970); tomorrow tapped in the month lists it, and not today's.
        val haircut = Device.addEvent("Haircut", MainScreen.now + DateUtils.DAY_IN_MILLIS + DateUtils.HOUR_IN_MILLIS)
        val page = Device.shownViews<MonthView>(activity.window.decorView).first { it.mItems[15].date.get(Calendar.MONTH) == 0 }
        page.onItemClick(page.mItems.indexOfFirst { it.date.get(Calendar.MONTH) == 0 && it.date.get(Calendar.DAY_OF_MONTH) == 2 })
        Device.settle(advanceClock = true)
        val tomorrow = Device.shownTexts(activity.window.decorView)
        assertTrue(tomorrow.toString(), tomorrow.contains("Haircut") && !tomorrow.contains("Dentist"))
        assertTrue(activity.findViewById<View>(R.id.vs_fb_back_today).isShown)
        // Moved to another day (as the editor saves it), it leaves the list of the selected day, though that is not today.
        activity.contentResolver.update(haircut, ContentValues().apply { put("dtstart", MainScreen.now + 2 * DateUtils.DAY_IN_MILLIS); put("dtend", MainScreen.now + 2 * DateUtils.DAY_IN_MILLIS + DateUtils.HOUR_IN_MILLIS) }, null, null)
        Device.settle(advanceClock = true)
        assertTrue(!Device.shownTexts(activity.window.decorView).contains("Haircut"))

        // A button on the screen, not a layer over it that takes every tap.
        val add = activity.findViewById<View>(R.id.float_add_button)
        assertTrue(add.height < activity.window.decorView.height / 4)
        add.performClick()
        val editorIntent = shadowOf(activity).nextStartedActivity
        assertEquals(CreateEventOrTaskActivity::class.java.name, editorIntent?.component?.className)
        // A new event from the next half hour (of the machine's clock, which the editor reads for the hour), for an hour.
        val editor = Device.start(CreateEventOrTaskActivity::class.java, editorIntent, advanceClock = true)
        fun time(id: Int) = LocalTime.parse(editor.findViewById<TextView>(id).text.filterNot { it.isWhitespace() }, DateTimeFormatter.ofPattern("h:mma", Locale.US))
        assertEquals(listOf(0, time(R.id.tvTimeStart).plusHours(1)), listOf(time(R.id.tvTimeStart).minute % 30, time(R.id.tvTimeEnd)))
        // Back from the editor, the mask that covered the pages while it opened is gone again.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnResume(activity) }
        Device.settle(advanceClock = true)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.floating_button_activity_mask).visibility)
        // Job 15: a countdown day there hides the repeat row and keeps its Reminder row.
        editor.findViewById<View>(R.id.llCategory).performClick()
        val types = Device.shownViews<ListView>(WindowManagerGlobal.getInstance().windowViews.last()).single()
        types.performItemClick(types.getChildAt(3), 3, 3)
        Device.settle(advanceClock = true)
        assertTrue(editor.findViewById<View>(R.id.llReminder).height > 0)
        // Job 1's ⋮ Go to date shows the date dialog whole on the phone's screen, over a dim (not beside the title, run off the edge).
        activity.calendarFragment.binding.toolbarOptions.overFlowMenuButton!!.performClick()
        Device.settle()
        Device.tap(Device.shownViews<TextView>(WindowManagerGlobal.getInstance().windowViews.last()).single { it.text.toString() == "Go to date" })
        Device.settle(advanceClock = true)
        val dialog = WindowManagerGlobal.getInstance().windowViews.last()
        val params = dialog.layoutParams as WindowManager.LayoutParams
        val screen = Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height)
        val placed = Rect().also { Gravity.apply(params.gravity, dialog.width, dialog.height, screen, params.x, params.y, it) }
        assertTrue("$placed", screen.contains(placed) && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
        // Its date text starts where its title does, at the dialog's padding (not at its edge).
        fun textLeft(text: TextView) = IntArray(2).also(text::getLocationInWindow)[0] + text.totalPaddingLeft
        assertEquals(textLeft(dialog.findViewById(androidx.appcompat.R.id.alertTitle)), textLeft(dialog.findViewById(R.id.target_date)))
        // A finger on a day of its picker (the 1st, the 2nd when the 1st is shown) picks it, and Sure shows that day.
        val picker = Device.shownViews<DatePicker>(dialog).single()
        val days = ArrayList<View>().also { picker.findViewsWithText(it, "1", View.FIND_VIEWS_WITH_ACCESSIBILITY_NODE_PROVIDERS) }.single { it.getGlobalVisibleRect(Rect()) }
        val day = if (picker.dayOfMonth == 1) 2 else 1
        Device.tap(days, Rect().also(days.accessibilityNodeProvider.createAccessibilityNodeInfo(day)::getBoundsInParent))
        Device.tap(dialog.findViewById(android.R.id.button1))
        Device.settle(advanceClock = true)
        val shown = Device.shownViews<MonthViewPager>(activity.window.decorView).single().mCalendar
        assertEquals(listOf(picker.year, picker.month, day), listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH).map(shown::get))
    }

    /** A signed-in user's recommended almanac, a finger on its Subscribe, is the subscribed card under the day's list at the next start; a touch on it opens the almanac on that day. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun almanacCardOpensTheAlmanac() {
        val almanac = JSONObject.quote("""{"lunarDate":"十月廿七","suit":[{"oldWord":"出行"}],"avoid":[{"oldWord":"动土"}]}""")
        ContentServer(mapOf("subscription/getSubscribeContentById" to """{"code":200,"data":[{"serviceType":1,"serviceContent":$almanac,"id":"52","serviceId":"1"}]}""")).use { server ->
            signInServedAndOnline(server)
            // The app's "today" is the machine's day, the only one recommended.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
            Device.install()
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            val first = Robolectric.buildActivity(AllInOneActivity::class.java, launcher).setup()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
            Device.settle()
            first.pause().stop().destroy()
            // Opened again after the statement was agreed to, the month recommends the day's almanac; a finger subscribes it.
            val recommended = Robolectric.buildActivity(AllInOneActivity::class.java, launcher).setup().also { Device.settle(advanceClock = true) }
            Device.tap(all(recommended.get().window.decorView).single { it.id == R.id.btn_sub && it.isShown && it.getGlobalVisibleRect(Rect()) })
            Device.settle(advanceClock = true)
            recommended.pause().stop().destroy()
            // At the next start the month shows it as subscribed, once, and recommends it no more.
            val activity = Device.start<AllInOneActivity>(launcher, advanceClock = true)
            assertTrue(all(activity.window.decorView).none { it.id == R.id.recommend_yellow_card_layout && it.isShown })
            // The card under the month on screen (the list of the page beside it holds one too), its texts one under another.
            val cards = all(activity.window.decorView).filter { it.id == R.id.sub_yellow_calender_card_view && it.isShown }
            val card = cards.single { it.getGlobalVisibleRect(Rect()) }
            assertTrue(Device.shownTexts(card).containsAll(listOf("Yellow calendar", "十月廿七")))
            val (title, date, yi, ji) = listOf(R.id.tv_title, R.id.tv_date, R.id.yi_tv, R.id.ji_tv).map { card.findViewById<View>(it) }
            assertTrue(title.bottom <= date.top && date.bottom <= yi.top && yi.bottom <= ji.top)
            Device.tap(card)
            Device.settle()
            val intent = shadowOf(activity).nextStartedActivity
            AccountAgent.setSignInAccount(null)
            assertEquals(AlmanacDetailActivity::class.java.name, intent?.component?.className)
            assertTrue(intent.hasExtra("time"))
        }
    }

    /** Jobs 1, 31, 32: the recommended today in history and almanac stand under Today as cards, their texts across them; a reload replaces them. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun historyRecommendationIsOneCard() {
        val activity = MainScreen.start("Dentist")
        val viewModel = activity.calendarFragment.childFragmentManager.fragments.filterIsInstance<MonthFragment>().single().viewModel as MonthFragmentViewModel
        val model = SubHistoryTodayResponse.ContentModel().apply { title = "On this day"; content = "A bridge opened over the river" }
        // Picked by two loads (RecommendSubscribeModel's pick, each parsing the day's almanac anew), placed as
        // MonthFragmentViewModel.loadRecommendItemViewModel places it; the almanac keeps the one name a closed card is kept off by.
        val names = mutableSetOf<String>()
        repeat(2) {
            val almanac = Gson().fromJson("""{"lunarDate":"冬月廿二","suit":[{"oldWord":"嫁娶"}]}""", SubscribeContentResponse.YellowCalendarContentModel::class.java)
            viewModel.removeRecommend(false)
            viewModel.addAndSort(viewModel.observableList, MonthRecommendHistoryTodayItemViewModel(viewModel, model))
            viewModel.addAndSort(viewModel.observableList, RecommendYellowCardViewModel(viewModel, almanac, "52", "1").also { names.add(it.getDisplayName()) })
        }
        assertEquals(1, names.size)
        Device.settle()
        val card = all(activity.window.decorView).single { it.id == R.id.layout_recommend_history_today && it.isShown && it.getGlobalVisibleRect(Rect()) }
        val title = card.findViewById<TextView>(R.id.tv_history_title)
        assertTrue("${title.width}x${title.height}", title.text == "On this day" && title.lineCount == 1 && card.height < card.rootView.height / 3)
        // The almanac card under it reads as one card; a finger on its More opens the service's detail page, as the subscription centre opens it.
        val yellow = all(activity.window.decorView).single { it.id == R.id.recommend_yellow_card_layout && it.getGlobalVisibleRect(Rect()) }
        assertTrue(Device.shownTexts(yellow).toString(), Device.shownTexts(yellow).containsAll(listOf("冬月廿二", "嫁娶 ")) && yellow.height < yellow.rootView.height / 3)
        Device.tap(yellow.findViewById(R.id.btn_more))
        Device.settle()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(SubscriptionDetailActivity::class.java.name, 1, "52"), listOf(detail?.component?.className, detail?.getIntExtra("params_serviceType", 0), detail?.getStringExtra("params_serviceTagId")))
    }

    /** Jobs 1, 30: the recommended horoscope (signed in, served, not subscribed) is the only card under Today with its sign's name; a finger on its close removes it for good. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun horoscopeRecommendationIsACardThatCloses() {
        val sign = JSONObject.quote("""{"allPoint":"4","color":"Teal","friend":"Libra"}""")
        ContentServer(mapOf("subscription/getSubscribeContentById" to """{"code":200,"data":[{"serviceType":2,"serviceContent":$sign,"id":"77","serviceId":"2","setting":{"constell":8}}]}""")).use { server ->
            signInServedAndOnline(server)
            // The app's "today" is the machine's day, the one the server's content is for.
            SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            fun start() = Robolectric.buildActivity(AllInOneActivity::class.java, launcher).setup().also { Device.settle(advanceClock = true) }
            Device.install()
            Device.addEvent("Kiln firing", Device.laterToday(), calendarId = Device.addCalendar("Phone"))
            start().also { ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick() }.pause().stop().destroy()
            // Opened again after the statement was agreed to, the month loads the day's recommendation.
            val month = start()
            val activity = month.get()
            fun cards(activity: Activity) = all(activity.window.decorView).filter { it.id == R.id.layout_recommend_constellation && it.isShown && it.getGlobalVisibleRect(Rect()) }
            val card = cards(activity).single()
            // Not subscribed, the sign is offered only, not shown as subscribed too.
            assertTrue(all(activity.window.decorView).none { it.id == R.id.layout_sub_constellation && it.isShown })
            val texts = Device.shownTexts(card)
            assertTrue("$texts ${card.height}", texts.containsAll(listOf("星座 | Scorpio", "Overall", "Lucky color", "：Teal")) && card.height < card.rootView.height / 3)
            // A reload begun before the finger (as when the month comes back to the front) ends after it: the card stays off.
            (activity.calendarFragment.childFragmentManager.fragments.filterIsInstance<MonthFragment>().single().viewModel as MonthFragmentViewModel)
                .asyncLoadRecommendItemViewModel()
            Device.tap(card.findViewById(R.id.ivClose))
            Device.settle()
            assertTrue(cards(activity).isEmpty())
            // Closed today, it is not recommended again at the next start.
            month.pause().stop().destroy()
            val again = start().get()
            // Subscribed (at the server too, as the subscription centre subscribes), the sign's card names what its score and lucky item are.
            KoinInjectorHolder.get<SubscribeServerApi>().subscribeWithType("77", "2", 1, null)
            CalendarPreferences.getInstance().isHoroscopeSubscribed = true
            val sub = all(start().get().window.decorView).single { it.id == R.id.layout_sub_constellation && it.isShown && it.getGlobalVisibleRect(Rect()) }
            AccountAgent.setSignInAccount(null)
            assertTrue(cards(again).isEmpty())
            assertTrue(Device.shownTexts(sub).toString(), Device.shownTexts(sub).containsAll(listOf("Overall", "4", "Lucky item")))
        }
    }

    /** Job 1: the custom holidays that the server sent within the last half hour come from their cache at the next start. */
    @Test
    fun cachedCustomHolidaysComeBackAtTheNextStart() {
        val holidays = CustomHolidayDataBase.getDatabase(RuntimeEnvironment.getApplication()).holidayDao()
        holidays.insert(CustomHolidayDbModel(requestTime = System.currentTimeMillis(), result = Gson().toJson(listOf(HolidayEntity("Lantern Festival")))))
        val activity = MainScreen.start("Dentist")
        val viewModel = activity.calendarFragment.childFragmentManager.fragments.filterIsInstance<MonthFragment>().single().viewModel as MonthFragmentViewModel
        holidays.clear()
        assertEquals(listOf("Lantern Festival"), viewModel.mMonthCustomHoliday.value?.map { it.name })
    }

    @Test
    fun dateIntentOpensItsMonth() {
        Device.install()
        // Another app shows 15 February 2027 (content://com.android.calendar/time/<millis>).
        val time = 1802692800000L
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/$time"))
        val starting = Robolectric.buildActivity(AllInOneActivity::class.java, intent)
        // The runtime collects garbage as the pages are made (it may at any point); the pages keep the time set.
        starting.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) = System.gc()
        }, false)
        val activity = starting.setup().get()
        // The first start's statement reads above its buttons.
        val statement = ShadowDialog.getLatestDialog()
        assertTrue(statement.findViewById<View>(R.id.tv_message).bottom in 1..statement.findViewById<View>(R.id.btn_back).top)
        statement.findViewById<View>(R.id.btn_confirm).performClick()
        Device.settle()

        val month = DateUtils.formatDateTime(RuntimeEnvironment.getApplication(), time, DateUtils.FORMAT_NO_MONTH_DAY or DateUtils.FORMAT_SHOW_YEAR)
        assertEquals(month, activity.findViewById<TextView>(R.id.large_title).text.toString())
        // The first start's tip over the todo tab shows all its lines, within the window.
        activity.calendarFragment.showOrDismissTodoTips(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val tip = WindowManagerGlobal.getInstance().windowViews.last { it.isShown }
        val x = (tip.layoutParams as WindowManager.LayoutParams).x
        val lines = Device.shownViews<TextView>(tip)
        assertTrue("$x ${tip.width}", x >= 0 && x + tip.width <= activity.window.decorView.width && lines.size == 3)
        assertTrue(lines.all { it.layout.height <= it.height && it.layout.getLineWidth(it.lineCount - 1) <= it.width })
    }

    /** A finger dragged slowly across a month banner card, a few pixels a move, neither long-presses nor taps it. */
    @Test
    fun slowDragOnABannerCardIsNoPress() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var presses = 0
        val card = CustomRoundLinearLayout(activity).apply { onCardClickCallback = { presses++ }; setOnLongClickListener { presses++; true } }
        // The card's own view inside takes the touches, as the served card's view does.
        card.addView(View(activity).apply { isClickable = true }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        activity.setContentView(card)
        shadowOf(Looper.getMainLooper()).idle()
        fun touch(action: Int, x: Float) = card.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10f, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        for (step in 1..60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            touch(MotionEvent.ACTION_MOVE, 10f + 3 * step)
        }
        touch(MotionEvent.ACTION_UP, 190f)
        assertEquals(0, presses)
    }
}

/** Signed in, the internet agreed to, on a validated network, with [server] as the subscription content server. */
private fun signInServedAndOnline(server: ContentServer) {
    val app = RuntimeEnvironment.getApplication()
    app.getSharedPreferences(ServerSubscribeModule.PREFS_NAME, Context.MODE_PRIVATE).edit().putString(ServerSubscribeModule.KEY_SERVER_URL, server.url).commit()
    AccountAgent.setSignInAccount(SignInAccount().apply { isLogin = true; userInfo = BasicUserInfo().apply { ssoid = "u1" } })
    CalendarPreferences.getInstance().apply { agreeInternet = true; useBasicFunction = false }
    val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
}

/** [view] and every view under it, shown or not. */
private fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
