package com.android.calendar.ui.main.calendar.month

import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.adapter.MonthEventsListAdapter
import app.calendar.util.CalendarTime2
import app.util.AppContextHolder
import app.util.NetworkUtils
import app.util.VersionUtil
import calendar.settings.CalendarPreferences
import com.android.calendar.module.privacy.CollectPrivacyAction
import com.android.calendar.module.questionnaire.QuestionnaireAction
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.month.banner.BannerMonitorHelper
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.DuplicateEventTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthCustomHolidayItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthPromptViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthQuestionnaireItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendConstellationItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendExportWeatherItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubAdItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubConstellationItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubExportWeatherItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubHistoryTodayItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubHistoryTodayItemViewModel2
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubPermissionItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.AuthorizeTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.NotificationPermissionViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendYellowCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.SubscriptionYellowCardViewModel
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import inflater.FragmentLayoutInflater
import ad.AdManager
import location.LocationUtils
import log.Logger2
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MonthFragment() :
    BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(), CalendarPage,
    MainTimeController.TimeObserver {

    private var mLastZoomMode = false
    private var mRaiseDown = false
    private val adapter: MonthEventsListAdapter = MonthEventsListAdapter()
    private var mContentBinding: FragmentMonthContentBinding? = null

    private var mBottomSpacingState: Int = 0

    private var mCurrentYear: Int = 0

    private var mBannerPosition: Int = 0

    private var mHasResumed = false

    private var mCurrentPageIndex: Int = 0


    private var duplicateDialog: AlertDialog? = null

    private var selectTime: CalendarTime2? = null

    /**
     * Holds the fragment weakly so the inflater's listener does not keep it alive. Clicks after
     * the fragment is collected are ignored.
     */
    class ViewClickListener(monthFragment: MonthFragment) : FragmentLayoutInflater.ItemClickListener {
        private val fragmentRef = WeakReference(monthFragment)

        override fun onItemClick(view: View, position: Int, parent: ViewGroup?) {
            fragmentRef.get()?.run {
                onViewClick(view)
            }
        }
    }

    /**
     * Dispatches on the concrete item type. In a when, the first matching branch wins, so a
     * subtype must be listed before any supertype it shares with another branch. Unlisted types
     * report nothing.
     */
    fun reportCardType(itemViewModel: BaseItemViewModel<*>, switchState: Int, position: Int) {
        Logger2.i("MonthFragment", "getCardType, model: ${itemViewModel.getItemName()}")
        when (itemViewModel) {
            is MonthCustomHolidayItemViewModel -> {
                // 自定义节假日
                reportCustomHolidayEntrance(itemViewModel)
            }

            is MonthSubAdItemViewModel -> {
                // 广告模块，订阅
                val adSource: String? = AdManager.getAdSource()
                CollectPrivacyAction.collectOperateInfo(null)
                DataReport.reportAdsShow(
                    true, "null", "null", switchState, adSource
                )
            }

            is MonthSubHistoryTodayItemViewModel2 -> {
                // 历史上今天
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "Today in history",
                    "subscription services"
                )
            }

            is RecommendSyncItemViewModel -> {
                // 万能推荐
                var name = itemViewModel.reminder.getType().toString()
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "ubiquitous_recommended services",
                    name ?: "null"
                )
            }

            is SubscriptionYellowCardViewModel -> {
                // 万年历
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "almanac",
                    "subscription services"
                )
            }

            is MonthSubConstellationItemViewModel -> {
                // 星座
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "constellation",
                    "subscription services"
                )
            }

            is MonthSubscriptionCardViewModel -> {
                // 投放运营
                if (NetworkUtils.isNetworkAvailable(AppContextHolder.application)) {
                    // The show is reported only when this preference equals 1 and the network is
                    // up. Any other value only logs a warning.
                    val showViewNow = CalendarPreferences.instance.showViewNow2
                    if (showViewNow == 1) {
                        DataReport.reportSubContentCardShow(
                            AppContextHolder.application,
                            "banner subscription services",
                            itemViewModel.observableCardModel.get()?.cardConfigInfo?.name,
                            "subscription services"
                        )
                        // Falls back to a fixed scene name when the card model, its config or the
                        // service id is null.
                        DataReport.reportCardShowParamsTwo(
                            AppContextHolder.application,
                            itemViewModel.observableCardModel.get()?.cardConfigInfo?.serviceId
                                ?: "banner subscription services",
                            "subscription services"
                        )
                    } else {
                        Logger2.w(
                            "MonthFragment",
                            "getCardType showViewNow: ${CalendarPreferences.instance.showViewNow2}"
                        )
                    }
                }
            }

            is MonthEventItemViewModel -> {
                // 日程内的卡片
                if (itemViewModel.event.mAccountName != null) {
                    DataReport.reportCardShowParamsTwo(
                        AppContextHolder.application,
                        "create card name",
                        itemViewModel.event.mAccountName
                    )
                } else {
                    DataReport.reportCardShowParamsTwo(
                        AppContextHolder.application,
                        "festival and holiday",
                        "subscription services"
                    )
                }
            }

            is RecommendYellowCardViewModel -> {
                // 万年历推荐
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "almanac",
                    "recommended services"
                )
            }

            is MonthRecommendConstellationItemViewModel -> {
                // 星座推荐
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "constellation",
                    "recommended services"
                )
            }

            is MonthSubHistoryTodayItemViewModel -> {
                // 历史今天推荐
                DataReport.reportCardShowParamsTwo(
                    AppContextHolder.application,
                    "Today in history",
                    "recommended services"
                )
            }

            is MonthRecommendInternetServiceItemViewModel -> {
                // 互联网服务推荐
                if (NetworkUtils.isNetworkAvailable(AppContextHolder.application)) {
                    val itemLiveData = itemViewModel.itemsLiveData.value
                    // The index is checked against the live list first, so a stale or negative
                    // banner position yields no tracks instead of throwing. Tracks are reported
                    // only when the index is in range.
                    val trackUrls = if (itemLiveData != null && mBannerPosition < (itemLiveData.size) && mBannerPosition >= 0) {
                        val tracks = itemLiveData[mBannerPosition].netCardModel?.tracksInfo?.tracks
                        // 先上报track，在上报展现事件
                        BannerMonitorHelper.reportTrackUrls(tracks)
                        tracks
                    } else null
                    // Both null and empty tracks count as "no banner". In that case the defaults
                    // below, "recommended services" and "banner subscription services", are
                    // reported unchanged.
                    val isShowBanner = trackUrls?.isNotEmpty() ?: false
                    var cardName = "recommended services"
                    var sentScene = "banner subscription services"
                    if (isShowBanner) {
                        // The name is read again at the same index, which the check above has just
                        // proved valid. A null anywhere in the chain keeps the default card name.
                        val name =
                            itemViewModel.itemsLiveData.value?.get(mBannerPosition)?.cardItemObservable?.get()?.cardConfigInfo?.name
                        if (name != null) {
                            cardName = name
                        }
                        sentScene = "banner bussiness platform card"
                    }
                    DataReport.reportCardShowParamsTwo(
                        AppContextHolder.application,
                        cardName,
                        sentScene
                    )
                    // The switch state is stored only when the network is available, so it keeps
                    // its previous value while offline.
                    DataReport.lastSwitchState = switchState
                }
            }

            is MonthPromptViewModel, is AuthorizeTipsItemViewModel, is MonthSubPermissionItemViewModel, is DuplicateEventTipsItemViewModel, is MonthQuestionnaireItemViewModel, is NotificationPermissionViewModel -> {
                // All prompt and permission tips share one report, distinguished only by their
                // item type.
                DataReport.reportRemindShowType(
                    AppContextHolder.application,
                    itemViewModel.getItemType().toString()
                )
            }

            is MonthRecommendExportWeatherItemViewModel -> {
                // Showing the recommended weather card opens the service. The subscribed weather
                // card below only reports the show.
                ExpWeatherServiceHelper.openWeatherService()
            }

            is MonthSubExportWeatherItemViewModel -> {
                ExpWeatherServiceHelper.reportCardShow(itemViewModel)
            }

            else -> {}
        }

    }

    /**
     * Returns false when no location manager is available.
     */
    fun isLocationEnabled() = getLocationManager()?.let { LocationUtils.isLocationEnabled(it) } ?: false

    fun getContentBinding(): FragmentMonthContentBinding? = mContentBinding

    /**
     * 重新计算月视图底部预留高度
     */
    fun resetBottomSpacing(isInit: Boolean) {

        // Returns before any requireContext() call below, which would throw while the fragment is
        // detached.
        context ?: Logger2.e("MonthFragment", "resetBottomSpacing context is null.").run { return }
        //小窗模式
        var isSmallWindow = CommonUtils.isSmallWindow(requireContext()) && isInit
                && !CommonUtils.hasFoldHardware() && !CommonUtils.isTablet()

        // A null content binding makes mCurrentStatus compare unequal to 4, so the status check
        // passes in that case.
        var isHalfUnFoldHover =
            CommonUtils.hasFoldHardware() && CommonUtils.isScreenRealUnfold(requireContext()) && isInit
                    && mContentBinding?.monthViewLayout?.mCurrentStatus != 4

        // Applies on fold hardware whose screen is not really unfolded, and only on the initial
        // call.
        var isUnfoldTablet =
            CommonUtils.hasFoldHardware() && !CommonUtils.isScreenRealUnfold(requireContext()) && isInit

        // Unlike the other cases, zoom is not limited to the initial call.
        var isZoom = WindowUtils.isZoomMode() && mContentBinding?.monthViewLayout?.mCurrentStatus != 4
        var needCalculateBottom =
            isSmallWindow || isHalfUnFoldHover || isUnfoldTablet || isZoom
        // mRaiseDown is true only on the one call where zoom mode differs from the previous call.
        // mLastZoomMode starts false, so the first call made in zoom mode also counts as a change.
        if (mLastZoomMode != WindowUtils.isZoomMode()) {
            mRaiseDown = true
            mLastZoomMode = WindowUtils.isZoomMode()
        } else {
            mRaiseDown = false
        }
        // On a zoom change the full spacing is recalculated even when a layout case applies.
        // Otherwise, a layout case that needs calculation clears the bottom padding to 0, and no
        // case means recalculation.
        if (mRaiseDown || !needCalculateBottom) {
            updateBottomSpacing()
        } else {
            updateContentBottomPadding(0)
        }
    }

    fun getDataList() {
        mContentBinding?.adapter = adapter
        // The adapter is attached before its grip state is set. A null binding passes null as the
        // fusion mode.
        adapter.setGripExpanded(mContentBinding?.monthViewLayout?.isFusionMode)
        // Only this observer is bound to the view lifecycle and removed with the view. The
        // observers registered with this stay for the fragment's lifecycle.
        viewModel?.observableList?.observe(viewLifecycleOwner) { list -> onEventListChanged(list) }
        viewModel?.mDaySigns?.observe(this, Observer { array -> applyDaySigns(array) })
        MonthFragmentViewModel
            .daySchedule()
            .observe(this, Observer { events -> applyEvents(events) })
        viewModel?.mMonthCustomHoliday?.observe(this) { list -> applyCustomHolidays(list) }
        viewModel?.dateAdvertBitmap?.observe(this) { refreshOnEvent() }
        viewModel?.dingTalkLogin?.observe(this, Observer { login -> onDingTalkLoginRequest(login) })
        viewModel?.loadAd?.observe(this, Observer { load -> onLoadAdChanged(load) })

        viewModel?.clearDuplicateEvent
            ?.onEach {
                // Each emission shows a new dialog and replaces the stored reference. Collection
                // stops when the view lifecycle ends.
                duplicateDialog = deduplicationHelper.showDuplicateDialog(activity, true)
            }?.launchIn(viewLifecycleOwner.lifecycleScope)
        loadLifeCycle()
        // The questionnaire show observer is registered only on Android R or later. The request
        // and clear observers below are registered on every version.
        if (VersionUtil.isAndroidROrLater) {
            QuestionnaireAction
                .addShowQuestionObserver(this) { show -> handleShowQuestionChange(show) }
        }
        viewModel?.requestQuestionnaireTips?.observe(
            this
        ) { request -> onQuestionnaireRequest(request) }
        viewModel?.clearQuestionnaire?.observe(this) { clear -> onClearQuestionnaire(clear) }
        viewModel?.showWeatherServiceDialog?.observe(
            this
        ) { callback -> showWeatherServiceDialog(callback) }

        viewModel?.mRefreshEventMaxIndex?.observe(
            this
        ) { index -> onRefreshEventIndex(index) }
    }

    companion object {
        /**
         * Readable everywhere but assignable only inside this class.
         */
        var selectedPosition: Int = 0
            private set

        var savedIndex: Int = 0

        class MonthHandler(fragment: MonthFragment, looper: Looper?) :
            WeakHandler<MonthFragment>(fragment, looper) {
            /**
             * Passes true only for a non-null message whose what is 3. Messages arriving after the
             * fragment is collected are dropped by the null check.
             */
            override fun onMessage(msgRef: Message?, fragmentRef: MonthFragment?) {
                fragmentRef?.onScheduledRefresh(msgRef != null && msgRef.what == 3)
            }
        }
    }


}
