package com.android.calendar.ui.main.calendar.month

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthDateSelectViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthQuestionnaireItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel
import com.android.calendar.ui.main.calendar.view.QuestionnaireGuideTipView
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.ListPopupWindowView
import com.coloros.subscriptionplatform.view.CardLifeCycle
import com.oplus.calendar.R
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import log.Logger2
import me.goldze.mvvmhabit.base.ItemViewModel
import prefs.LifecycleObserver2
import prefs.PreferenceUtils
import permission.PermissionChecker
import ad.AdSwitchChecker
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(), CalendarPage, MainTimeController.TimeObserver {
    var contentBinding: FragmentMonthContentBinding? = null
    lateinit var mController: MainTimeController
    var dialogHelper: FadeAnimationHelper? = null
    var rootView: View? = null
    var hasResumed = false
    var alternateScheduledTimesIndex = 0
    var scrollOffset = 0
    var questionnaireTipView: QuestionnaireGuideTipView? = null
    var isBannerShown = false
    var accountLoginStateReceiver: AccountLoginStateReceiver? = null
    /**
     * Messages are handled on the main thread. The fragment is reached through WeakHandler.
     */
    var handler = MonthHandler(this, Looper.getMainLooper())
    var firstResume = true
    val pageCache = LifecycleObserver2()
    val bindingLiveData = MutableLiveData<FragmentMonthContentBinding?>()
    /**
     * Callbacks are delivered on the main thread.
     */
    val contentObserver: ContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {}

    var savedState: Bundle? = null
    var hasSavedState = false

    fun refreshMonthViewPager() {
        contentBinding?.monthViewLayout?.mMonthViewPager?.checkViewTypeSwitch()
    }

    fun refreshMonthViewEvents() {
        contentBinding?.monthView?.mMonthViewPager?.setRefreshMonthViewEvents(true)
    }

    override val fragment: Fragment
        get() = this

    /**
     * 统计卡片列表中需要过滤的 Item 数量，问卷卡仅在不显示问卷时计入
     */
    fun checkQuestionnaireItem(items: List<ItemViewModel<*>>): Int {
        // Example: a date select item, a time item and a questionnaire item while the
        // questionnaire is shown give 2. With the questionnaire hidden they give 3.
        return items.count { it is MonthDateSelectViewModel
                || it is MonthTimeItemViewModel
                || it is MonthSuggestEventItemViewModel
                || (it is MonthQuestionnaireItemViewModel && !viewModel.getQuestionnaireShow())
        }.also {
            Logger2.d("MonthFragment", "checkQuestionnaireItem() questionnaireShow=${viewModel.getQuestionnaireShow()}  filterCount=$it")
        }

    }

    //通知卡片开关刷新
    fun refreshNotificationItem(isRefresh: Boolean) {
        // Nothing is refreshed here when notification permission is already granted.
        if (!PermissionChecker.isGranted(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
            viewModel?.run {
                setAuthorizeText(R.string.notification_permission_setting)
            }
            // Runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
            lifecycleScope.launch {
                viewModel?.refreshNotificationPermItem(isRefresh)
            }
        }
    }

    fun dispatchCardLifeCycle(cycle: CardLifeCycle, internetServiceRecommendItemVM: MonthRecommendInternetServiceItemViewModel) {
        (internetServiceRecommendItemVM.itemsLiveData.value)?.forEach {
            when (cycle) {
                CardLifeCycle.SUBSCRIBE -> it.onSubscribe()
                CardLifeCycle.CREATE -> it.onCreate()
                CardLifeCycle.SHOW -> it.onShow()
                CardLifeCycle.UNSUBSCRIBE -> it.onUnsubscribe()
                CardLifeCycle.HIDE -> it.onHide()
                CardLifeCycle.DESTROY -> it.onDestroy()
            }
        }

        (internetServiceRecommendItemVM.mainItem)?.apply {
            when (cycle) {
                CardLifeCycle.SUBSCRIBE -> onSubscribe()
                CardLifeCycle.CREATE -> onCreate()
                CardLifeCycle.SHOW -> onShow()
                CardLifeCycle.UNSUBSCRIBE -> onUnsubscribe()
                CardLifeCycle.HIDE -> onHide()
                CardLifeCycle.DESTROY -> onDestroy()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to RESULT_OK for request 10001.
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            // 登录成功返回后检查订阅引导卡和权限卡是否需要移除
            if (!CalendarPreferences.INSTANCE.showSubscriptionGuideV22) {
                viewModel?.removeSubGuide(true)
            }

            if (!CalendarPreferences.INSTANCE.showSubscriptionPermission2) {
                viewModel?.removeSubPermissionItem(true)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        contentBinding?.recyclerView?.let { listView ->
            listView.post {
                updateCardWidth(listView)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedState = savedInstanceState
        hasSavedState = savedInstanceState != null

        lifecycle.addObserver(subscribeAndSyncPresenter)
        mController = MainTimeController.getInstance(requireActivity())
        mController.addObserver(this)

        // A failed registration is only logged, so onCreate still reaches checkLoginStatus.
        try {
            registerSpecialHolidayReceiver()
            registerAccountLoginReceiver()
        } catch (e: Throwable) {
            Logger2.d("MonthFragment", "registerReceiver error ${e.message}")
        }

        // Holds -1 when no activity is attached. The private setter lets only this class write it.
        createTaskId = activity?.taskId ?: -1
        dialogHelper = FadeAnimationHelper()
        checkLoginStatus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)
        //起到预加载作用
        AsyncLayoutInflater(requireContext()).inflate(R.layout.fragment_month_content, null, ViewClickListener(this))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        //清理binding持有的引用
        contentBinding?.let {
            // The change listener and view model are detached before the binding reference is
            // dropped.
            contentBinding?.monthViewLayout?.mDelegate?.setOnChangeListener(null)
            contentBinding?.viewModel = null
        }
        contentBinding = null

        clearPickerListener()
        questionnaireTipView?.dismiss()
        questionnaireTipView = null
        // UNSUBSCRIBE is dispatched before DESTROY.
        dispatchLifeCycle(CardLifeCycle.UNSUBSCRIBE)
        dispatchLifeCycle(CardLifeCycle.DESTROY)
        viewModel?.clearCardCache()

        PreferenceUtils.unregisterObserver(pageCache)

        // Removes every pending MonthHandler message so no scheduled refresh runs after destroy.
        handler.removeCallbacksAndMessages(null)
        mController.removeObserver(this)
        unregisterHolidayReceiver()
        unregisterAccountLoginReceiver()
        viewModel?.cleanRealmeAdCached(true)
        ListPopupWindowView.dismissAndReset()
        CommonDialogView.dismissCurrentDialog()
        rootView?.setOnTouchListener(null)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers stop receiving the binding of the destroyed view.
        bindingLiveData.value = null
        if (PermissionUtils.hasReadCalendarPermission() && CalendarViewConfig.isTodoTabVisible()) {
            context?.applicationContext?.contentResolver?.unregisterContentObserver(contentObserver)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (view != null) {
            if (!hidden) {
                //显示时更新间距
                resetSpacing()
            }

            //手动分发fragment及其view的生命周期事件
            val lifecycleRegistry = lifecycle as? LifecycleRegistry
            // viewLifecycleOwner throws when there is no view, which is why this block checks view
            // first. A registry of another type is skipped by the safe cast.
            val viewLifecycleRegistry = viewLifecycleOwner.lifecycle as? LifecycleRegistry
            if (hidden) {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                viewLifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            } else {
                lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                viewLifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            if (AdSwitchChecker.isEnabled()) {
                if (hidden) {
                    viewModel?.cleanRealemeAdCachedWhenHide()
                } else {
                    viewModel?.getRealmeAdListWhenShow()
                }
            }

            //隐藏时取消天气上报，显示时上报
            if (CalendarUtils2.isEnabledByDefault()) {
                if (hidden) {
                    ExpWeatherServiceHelper.cancelReportRunnable()
                } else {
                    ExpWeatherServiceHelper.exportWeatherReport(viewModel.getObservableList(), contentBinding)
                }
            }
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        // The activity's current multi-window state takes precedence over the argument whenever
        // the fragment is attached. resetBottomSpacing below still gets the argument as passed.
        var multiWindow = isInMultiWindowMode
        activity?.let {
            multiWindow = it.isInMultiWindowMode
        }
        super.onMultiWindowModeChanged(multiWindow)
        contentBinding?.monthViewLayout?.let { layout ->
            layout.post {
                applyLayoutState(layout, multiWindow)
            }
        }

        adjustTitleLineHeight()
        resetBottomSpacing(isInMultiWindowMode)
    }

    override fun onPause() {
        super.onPause()
        resetScrollState()
    }

    override fun onResume() {
        super.onResume()
        refreshNotificationItem(false)
        // The time zone tip is refreshed only on resumes after the first one.
        if (hasResumed) {
            refreshTimeZoneTipItem(false)
        }
        hasResumed = true
        // Holds the current task id, or -1 when no activity is attached.
        lastScrolledPosition = activity?.taskId ?: -1
        // The first resume skips refreshDays. Failures during later refreshes are swallowed so
        // resume continues.
        if (!firstResume) {
            // 恢复刷新日历月份显示
            try {
                contentBinding?.monthView?.refreshDays()
            } catch (e: Throwable) {
                // Do nothing
            }
        } else {
            firstResume = false
        }
        // 页面显示
        dispatchLifeCycle(CardLifeCycle.SHOW, true)
        setBackgroundColors()
        resetSpacing()
        reloadIfPending()
    }

    override fun onStop() {
        super.onStop()
        dispatchLifeCycle(CardLifeCycle.HIDE)
        // Ad cache is cleared on stop only while the ad switch is on.
        if (AdSwitchChecker.isEnabled()) {
            viewModel?.cleanRealmeAdCached(false)
        }
    }

    class ViewClickListener(monthFragment: MonthFragment) : AsyncLayoutInflater.OnInflateFinishedListener {
        private val fragmentRef: WeakReference<MonthFragment> = WeakReference<MonthFragment>(monthFragment)

        override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
            // The fragment is held weakly so a pending inflation cannot keep it alive. If it has
            // already been collected, the inflated view is dropped.
            val monthFragment: MonthFragment = fragmentRef.get() ?: return
            monthFragment.onViewClick(view)
        }
    }

    companion object {
        var createTaskId = -1
            private set
        var lastScrolledPosition = -1

        class MonthHandler(fragment: MonthFragment, looper: Looper) : WeakHandler<MonthFragment?>(fragment, looper) {
            override fun onMessage(msg: Message?, fragment: MonthFragment?) {
                // Only message code 3 passes true; any other code, or a null message, passes
                // false. Nothing runs once the fragment has been collected.
                fragment?.onScheduledRefresh(msg?.what == 3)
            }

        }
    }
}
