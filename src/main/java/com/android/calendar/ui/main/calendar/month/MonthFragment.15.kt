package com.android.calendar.ui.main.calendar.month

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.calendar.util.CalendarTime2
import app.util.FeatureStateFlows
import calendar.settings.CalendarPreferences
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.oppo.utils.EventDeduplicationHelper
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.runOnceOnGlobalLayout
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.subscriptionplatform.room.CardConfigDbImpl
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import config.ConfigItem
import inflater.FragmentLayoutInflater
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger

class MonthFragment :
    BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
    CalendarPageContract,
    MainTimeController.TimeObserver {

    companion object {
        private const val TAG = "MonthFragment"
        private const val PENDING_REFRESH = 3

        /**
         * These live in the companion object, so they are shared by all instances and outlive a
         * recreated fragment.
         */
        var cachedPosition = 0

        var cachedOffset = 0

        /**
         * Holds the fragment weakly, so a queued message does not keep it alive. After the
         * fragment is collected, the owner is null and the message is dropped.
         */
        class MonthHandler(owner: MonthFragment, looper: Looper) :
            WeakHandler<MonthFragment>(owner, looper) {
            override fun onMessage(msg: Message?, owner: MonthFragment?) {
                // Passes true only for PENDING_REFRESH. Every other message code is treated as a
                // plain scheduled refresh.
                owner?.onScheduledRefresh(msg?.what == PENDING_REFRESH)
            }
        }
    }

    var contentBinding: FragmentMonthContentBinding? = null
    private var accountLoginStateReceiver: AccountLoginStateReceiver? = null
    private var isInitialized = false
    private var dialogHelper: FadeAnimationHelper? = null
    private var rootView: View? = null

    private var hasResumed = false

    var currentPageIndex = 0

    val locationManager by lazy {
        // requireContext throws if this is first read while the fragment is detached.
        requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Registered while the fragment is being constructed. AndroidX only accepts
     * registerForActivityResult before the fragment reaches the created state.
     */
    private val calendarPermissionLauncher: ActivityResultLauncher<Array<String>> =
        this.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result -> this.onCalendarPermissionResult(result) }

    var alternateScheduledTimesIndex = 0

    private var dialog: AlertDialog? = null
    private var dialog2: AlertDialog? = null

    var calendarCallback: CalendarCallback? = null

    private val alternateScheduledTimes = ArrayList<Long>()

    private var handler = MonthHandler(this, Looper.getMainLooper())

    var needRefresh = true

    val deduplicationHelper by lazy {
        EventDeduplicationHelper.getInstance()
    }

    // ============ OVERRIDDEN METHODS ============

    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {
        // Waits for the next global layout so the refresh sees the month view's new measured size.
        contentBinding?.monthView?.runOnceOnGlobalLayout {
            refreshUiConfig(this)
        }
        
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
            viewLifecycleOwner.lifecycleScope.launch {
                FeatureStateFlows.getVisibleFlow().collect {
                }
            }
        }

        // With no activity attached, the spacing is reset as if not in multi-window mode.
        resetBottomSpacing(activity?.isInMultiWindowMode ?: false)
        setBackgroundColors()
        updateTimeLayoutPadding()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLiveDataBus()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // A non-null bundle means the system recreated the fragment. Cards from the old instance
        // are cleared before setupViews and then reloaded.
        if (savedInstanceState != null) {
            // Recreated by the system, re-initialize UI
            viewModel?.removeAllSubscriptionCard()
            viewModel?.removeBannerRecommendCard()
            setupViews()
            viewModel?.cardConfigChanged()
            viewModel?.asyncLoadRecommendItemViewModel()
        } else {
            ExpWeatherServiceHelper.attachViewModel(viewModel)
        }
    }

    /**
     * Keeps only a weak reference to the fragment, so the inflater cannot retain it. Clicks after
     * it is collected are ignored.
     */
    class ViewClickListener(monthFragment: MonthFragment) : FragmentLayoutInflater.ItemClickListener {
        private val fragmentRef: WeakReference<MonthFragment> = WeakReference(monthFragment)

        override fun onItemClick(view: View, index: Int, viewGroup: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            fragment.onViewClick(view)
        }
    }

    fun showDeleteTodoDialog(todoId: Long) {
        val context = this.context ?: return
        val title = context.resources.getString(R.string.delete_this_todos)
        val message = if (CalendarPreferences.getInstance().isCloudSwitchIsOpen()) {
            context.resources.getString(R.string.delete_cloud_todo_forever_title)
        } else {
            context.resources.getString(R.string.delete_todo_forever_title)
        }

        // Not cancelable, so the dialog only closes through delete or cancel.
        COUIAlertDialogBuilder(context, R.style.COUIAlertDialog_Bottom).apply {
            setNeutralButton(ResourcesUtils.getString3(R.string.delete)) { dialogInterface, which ->
                onConfirmDeleteEvent(this@MonthFragment, todoId, dialogInterface, which)
            }
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setNegativeButton(android.R.string.cancel) { dialogInterface, which -> onCancelDelete(dialogInterface, which) }
        }.show()
    }

    override fun isTodayVisible(): Boolean {
        // Medium windows on non-tablet devices never report today as visible.
        if (CommonUtils.isMediumWindow(this.context) and !CommonUtils.isTablet()) {
            return false
        }
        return contentBinding?.monthViewLayout?.let {
            it.isFusionMode || it.mIsMovingFromFusionView
        } ?: false
    }

    fun refreshRecommendCardBanner() {
        Logger.d(TAG, "refreshRecommendCardBanner")
        // Reads the database off the main thread. Only the final list update is posted back to
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val mList = viewModel.getObservableList().value as Iterable<*>
            val recommendModels = mList.filterIsInstance<MonthRecommendInternetServiceItemViewModel>()
            if (recommendModels.isEmpty()) return@launch
            // Only the first recommend model is refreshed.
            val model = recommendModels[0]
            if ((model.getItemsLiveData().value?.size ?: 0) <= 0) return@launch

            val allSubscribedCards = CardConfigDbImpl
                .getAllSubscribedCardIds(OPlusCalendarApplication.getApplication())
            val newListValue = model.getItemsLiveData().value as List<MonthInternetServiceItemViewModel>?
            val newListForItemsLiveData = ArrayList<MonthInternetServiceItemViewModel>()
            
            if (allSubscribedCards.contains(model.getSelectedModel()?.getCardItem()?.getCardConfigInfo()?.type)) {
                viewModel.clearWeatherCard()
            }
            
            // Subscribed cards are removed from the banner. Their types are recorded as dismissed,
            // and -1 is recorded when a type is missing.
            for (monthItemViewModel in newListValue.orEmpty()) {
                if (!allSubscribedCards.contains(monthItemViewModel.getItemData()?.getCardModel()?.getCardConfigInfo()?.type)) {
                    newListForItemsLiveData.add(monthItemViewModel)
                } else {
                    model.getDismissedTypes().add(
                        monthItemViewModel.getItemData()?.getCardModel()?.getCardConfigInfo()?.type ?: -1
                    )
                }
            }
            
            // Refills the banner to at most 5 items, taking overflow cards from the front. A
            // subscribed overflow card is still removed from the overflow list but is not shown.
            // For example, 3 kept items and overflow [a, b(subscribed), c] gives 5 items: a and c
            // are added and b is discarded.
            while (newListForItemsLiveData.size < 5 && model.getOverflowCards().size > 0) {
                val cardItem = model.getOverflowCards().removeAt(0)
                val itemViewModel = MonthInternetServiceItemViewModel(viewModel as MonthFragmentViewModel, cardItem)
                if (!allSubscribedCards.contains(itemViewModel.getItemData()?.getCardModel()?.getCardConfigInfo()?.type)) {
                    newListForItemsLiveData.add(itemViewModel)
                }
            }
            
            withContext(Dispatchers.Main) {
                updateRecommendCardBanner(newListForItemsLiveData, this@MonthFragment, model)
            }
        }
    }

    override fun setSelectedDate(date: CalendarTime2) {
        val cb = calendarCallback ?: return
        // Opens the date only when view mode is 0 and the month menu type is "month_structuring".
        // Otherwise the call has no effect.
        if (cb.getViewMode() == 0 &&
            CalendarPreferences.getInstance().getMouthMenuSelectedType2() == "month_structuring"
        ) {
            val context = this.context ?: return
            MainCalendarFragment.openDate(context, date, calendarCallback)
        }
    }

    fun isPendingRefresh(): Boolean = isInitialized

    fun refreshSuggestEvent() {
        Logger.d(TAG, "refreshSuggestEvent()")
        // Runs the suggest-event load on the IO dispatcher. The viewModel call is skipped if
        // viewModel is null.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel?.loadSuggestEventItemViewModel(true)
        }
    }
}
