package com.android.calendar.ui.main.calendar.month

import account.AccountClient
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import barcelona.BarcelonaSupport
import app.calendar.util.CalendarTime2
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.module.dayeventlist.DayEventsListActivity
import com.android.calendar.module.subscription.subscribeAndSync.presenter.SubscribeAndSyncPresenter
import com.android.calendar.network.subscription.SubscriptionUtils
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.barcelona.BarceMatchInfoActivity
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.view.QuestionnaireGuideTipView
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.home.statement.LocationRequestDialog
import com.coloros.calendar.app.specialholiday.JumpSource
import com.coloros.calendar.app.specialholiday.buildDetailIntent
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.calendar.utils.startFlexibleActivity
import com.coloros.calendar.utils.startFlexibleActivityForResult
import com.coloros.calendar.widget.bottomsheetdialog.BottomDialogFactory
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import inflater.FragmentLayoutInflater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import org.koin.android.ext.android.inject
import questionnaire.QuestionnaireCallback
import app.statistics.EventReporter
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
    CalendarPageContract, MainTimeController.TimeObserver {

    private var alternateScheduledTimesIndex: Int = 0
    private var mContentBinding: FragmentMonthContentBinding? = null
    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    /**
     * The receiver is created along with the fragment, not when it is registered.
     */
    private var accountLoginStateReceiver: AccountLoginStateReceiver? =
        AccountLoginStateReceiver()
    private lateinit var mController: MainTimeController
    private var isInitialized: Boolean = false
    private var dialogHelper: FadeAnimationHelper? = null
    private var rootView: View? = null
    private var hasResumed: Boolean = false
    override var currentPageIndex: Int = 0

    private var dialog: AlertDialog? = null
    private var dialog2: AlertDialog? = null
    private var questionnaireTipView: QuestionnaireGuideTipView? = null
    private var statementHelper: LocationRequestDialog? = null
    private lateinit var selectTime: CalendarTime2

    override var isBannerShown = false

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        viewModel?.mTimeLineData?.observe(this) { pair -> handleDialogData(pair) }
        viewModel?.mEventClick?.observe(this, Observer { eventInfo ->
            onEventClick(eventInfo)
        })
        viewModel.showAgreeWeatherDialog.observe(this) { agreeLambda ->
            handleBanner(agreeLambda)
        }
        viewModel?.mGoToRelationClick?.observe(this, Observer { value ->
            showDisplayItemSettings(value)
        })
        viewModel?.mEventRefreshList?.observe(this, Observer { value ->
            updateEventsList(value)
        })
        viewModel?.mTodoEventRefreshList?.observe(this) { eventList ->
            handleEventListUpdate(eventList)
        }
        viewModel?.mEventLongClick?.observe(this, Observer { eventInfo ->
            handleEventLongClick(eventInfo)
        })
        viewModel?.showSuggestEventPanel?.observe(this) { shouldShow ->
            handleSuggestEvents(shouldShow)
        }
        viewModel?.mToDoEditClick?.observe(this, Observer { todoTaskInstanceEntity ->
            handleTodoTaskComplete(todoTaskInstanceEntity)
        })
        viewModel?.mToDoLongClick?.observe(this, Observer { todoTaskInstanceEntity ->
            onTodoLongClick(todoTaskInstanceEntity)
        })
        viewModel?.mToDoItemStateClick?.observe(this, Observer { todoTaskInstanceEntity ->
            onTodoUpdated(todoTaskInstanceEntity)
        })
    }

    private val subscribeAndSyncPresenter: SubscribeAndSyncPresenter by inject()

    private fun refreshEvents2() {
        // In fusion mode the view model is only told that events changed, and the plain event and
        // to-do reloads below are skipped.
        mContentBinding?.monthViewLayout?.run {
            if (isFusionMode) {
                viewModel?.eventsChanged(true)
                return
            }
        }
        viewModel?.getEvents(true, false)
        viewModel?.addAsyncTodoEvents(true)
    }

    /**
     * 弹出系统定位服务对话框
     */
    private fun showLocationServiceDialog() {
        // runCatching swallows every failure, including requireContext() throwing when the
        // fragment is not attached. In that case no dialog appears and nothing is logged.
        kotlin.runCatching {
            val builder = COUIAlertDialogBuilder(
                requireContext()
            )
            builder.setWindowGravity(
                BottomDialogFactory.getWindowGravity(
                    requireContext()
                )
            )
            builder
                .setTitle(R.string.open_location_service)
                .setMessage(R.string.not_open_location_service_details_tips)
                .setPositiveButton(R.string.notification_permission_setting,
                    { dialogInterface, which ->
                        openLocationSettings(dialogInterface, which)
                    }, false)
                .setNegativeButton(
                    R
                        .string.notification_permission_cancel
                ) { dialogInterface, which ->
                    onWeatherPermissionDenied(dialogInterface, which)
                }
                .setCancelable(false)
                .show()
        }

    }

    /**
     * Exposes the fragment's view model to outside callers. It is declared nullable, so callers
     * have to handle null.
     */
    val monthViewModel: MonthFragmentViewModel?
        get() = viewModel

    private fun startCreateEventActivity() {
        // When the fragment is not attached to an activity, nothing is started.
        activity?.let { activity ->
            val intent = Intent(activity, CreateEventOrTaskActivity::class.java)
            intent.putExtra(
                "beginTime",
                mController.timeMillis
            )
            intent.action = "local.intent.action.event.INSERT"
            intent.putExtra("offSetTime", true)
            activity.startActivity(intent)
            // This must follow startActivity, because it sets the transition for the activity that
            // was just launched.
            activity.overridePendingTransition(
                R.anim.activity_push_up_enter,
                R.anim.activity_stay
            )
        }
    }

    private fun initQuestionnaire() {
        activity?.let { activity ->
            val isCanInjectQuestionnaire = viewModel?.isCanInjectQuestionnaire ?: false
            Logger2.i(TAG, "isCanInjectQuestionnaire: $isCanInjectQuestionnaire")
            // 注册问卷底部气泡
            if (isCanInjectQuestionnaire && questionnaireTipView == null) {
                Logger2.i(TAG, "registerQuestionnaire")
                questionnaireTipView = QuestionnaireGuideTipView(activity, object : QuestionnaireCallback {
                    // The callback keeps only a weak reference, so the tip view cannot keep the
                    // fragment alive.
                    private val fragmentRef = WeakReference(this@MonthFragment)
                })
            }
        }
    }

    private fun gotoDayEventsList() {
        // Debounce: a second tap within 400 ms of the last accepted one is ignored. lastLoadTime
        // lives in the companion object, so the window is shared by every MonthFragment instance,
        // not kept per fragment.
        if (System.currentTimeMillis() - lastLoadTime < 400L) {
            return
        }
        lastLoadTime = System.currentTimeMillis()

        activity?.let { activity ->
            val intent = Intent(activity, DayEventsListActivity::class.java)
            intent.putExtra(HOME_TIME, mController.timeMillis)
            // The result for this list page comes back with request code 10001.
            context?.let { startFlexibleActivityForResult(it, intent, 10001, isFlexible = true) }
        }
    }

    /**
     * 弹出定位权限对话框
     */
    private fun showLocationPermissionDialog() {
        // Same bottom-gravity, non-cancelable pattern as the location service dialog. The
        // permission list passed to the positive action holds only ACCESS_FINE_LOCATION.
        kotlin.runCatching {
            val permissionList: ArrayList<String> = ArrayList()
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
            val builder = COUIAlertDialogBuilder(
                requireContext()
            )
            builder.setWindowGravity(
                BottomDialogFactory.getWindowGravity(
                    requireContext()
                )
            )
            builder
                .setTitle(R.string.open_location_permission)
                .setMessage(R.string.weather_location_permission)
                .setPositiveButton(
                    R.string.notification_permission_setting,
                    { dialogInterface, which ->
                        onExportConfirmed(permissionList, dialogInterface, which)
                    }, false
                )
                .setNegativeButton(
                    R
                        .string.notification_permission_cancel
                ) { dialogInterface, which ->
                    onWeatherPermissionCancel(dialogInterface, which)
                }
                .setCancelable(false)
                .show()
        }

    }

    fun gotoEventActivity(event: EventInfo) {
        // Special festivals return before DataReport.reportEventDetailClick, so that click report
        // covers only the non-festival paths.
        if (event.specialFestival) {
            val calendar = Calendar.getInstance()
            // If selectTime was never assigned, the calendar keeps the current time from
            // Calendar.getInstance(), so the holiday page opens on today instead of the selected
            // day.
            if (::selectTime.isInitialized) {
                calendar.timeInMillis = selectTime.normalize(false)
            } else {
                Logger2.w(TAG, "gotoEventActivity, selectTime is null, something is wrong!check your code!")
            }
            val intent = buildDetailIntent(context, calendar, JumpSource.FROM_MONTH_PAGE)
            intent.putExtra("key_title", event.mTitle)
            val holiday = HolidayHelper.findSpecialHoliday(event.mTitle)
            // With no matching holiday the content extra is an empty string and the holiday id
            // extra is null.
            intent.putExtra("key_content", holiday?.desc ?: "")
            intent.putExtra("key_specified_date", calendar.timeInMillis)
            intent.putExtra("key_specified_holiday_id", holiday?.id)
            context?.let { startFlexibleActivity(it, intent, isFlexible = true) }
            EventReporter.reportEvent(context, "2001406", "200140605", null, true)
            return
        }
        DataReport.reportEventDetailClick("0")
        // Barcelona match events open the match page and never reach the account lookup below.
        if (BarcelonaSupport.isBarcelonaEvent(event.mType)) {
            val intent = Intent(context, BarceMatchInfoActivity::class.java)
            intent.putExtra("event_info", event)
            intent.putExtra("no_anim", false)
            context?.let { startFlexibleActivity(it, intent, isFlexible = true) }
            return
        }
        val startTime = event.mBegin
        val endTime = event.mEnd
        val isLocalEvent = OPlusCalendarCustomization.isLocalCalendarUri(event.mUri, false)
        // The account lookup runs off the main thread, the detail page is opened on it
        viewModel.viewModelScope.launch {
            val account = withContext(Dispatchers.IO) {
                queryEventAccount(event, isLocalEvent)
            }
            withContext(Dispatchers.Main) {
                openEventDetail(account, event, startTime, endTime)
            }
        }
    }

    override fun getHitInfo(x: Float, y: Float): Array<out Any?> {
        // Always returns the same triple: false, false, null.
        return arrayOf(false, false, null)
    }

    private fun updateMonthView2(time: CalendarTime2, needSetCurMonth: Boolean) {
        val timeMillis = time.getTimeMillis(true)
        // The calendar uses the zone from time, so selectDate sees the day as it falls in that
        // zone, not in the device's default zone.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(time.timeZoneId))
        calendar.timeInMillis = timeMillis
        mContentBinding?.monthView?.selectDate(calendar, needSetCurMonth)
    }

    override fun reset() {
        mContentBinding?.monthView?.refreshEvents()
    }

    inner class AccountLoginStateReceiver : BroadcastReceiver() {
        /**
         * Every broadcast reloads the subscription content and the recommendation items, whatever
         * its action. Only the two actions below add logout- or login-specific work.
         */
        override fun onReceive(context: Context, intent: Intent?) {
            Logger2.i(TAG, "AccountLoginStateReceiver action: " + intent?.action)
            viewModel?.asyncLoadSubContent(true, true)
            viewModel?.asyncLoadRecommendItemViewModel()
            when (intent?.action) {
                "com.heytap.usercenter.account_logout" -> {
                    // On logout the subscription state, the cached user info and the subscription
                    // permission are all cleared.
                    SubscriptionUtils.onLogout()
                    MineCalendarUtils.updateUserInfo(null)
                    viewModel?.removeSubPermission(true)
                }
                "oppo.intent.action.usercenter.ACCOUNT_LOGIN" -> {
                    val accountClient =
                        AccountClient(
                            CustomBaseApplication.getApplication()
                        )
                    // The account client reports back through ModelCallback after load() is
                    // called.
                    accountClient.setCallback(ModelCallback(this@MonthFragment))
                    accountClient.load()
                    MineCalendarUtils.updateUserInfo(null)
                }
            }
        }
    }

    /**
     * The fragment is held weakly, so this listener does not keep it alive. A click that arrives
     * after the fragment is gone is dropped.
     */
    private class ViewClickListener(monthFragment: MonthFragment) : FragmentLayoutInflater.ItemClickListener {
        private val fragmentRef = WeakReference(monthFragment)

        override fun onItemClick(view: View, position: Int, layout: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            fragment.onViewClick(view)
        }
    }

    companion object {
        private var lastLoadTime: Long = 0
        private const val HOME_TIME: String = "home_time"

        val defaultSpacing: Int = 0

        var maxSpacing: Int = 0

        private class MonthHandler(fragment: MonthFragment, looper: Looper) :
            WeakHandler<MonthFragment>(fragment, looper) {
            override fun onMessage(msg: Message?, fragment: MonthFragment?) {
                // Only message code 3 passes true. Any other code, or a null message, passes
                // false. The fragment may be null here, and then the call is skipped.
                fragment?.onScheduledRefresh((msg?.what == 3))
            }
        }

        private const val TAG = "MonthFragment"
    }

}
