package com.android.calendar.ui.main.calendar.month

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.android.calendar.module.subscription.cache.TipsHelper
import com.android.calendar.module.subscription.subscribeAndSync.presenter.SubscribeAndSyncPresenter
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.coloros.calendar.app.home.statement.LocationRequestDialog
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewUtils
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.calendar.widget.CommonDialogView
import com.coloros.calendar.widget.ListPopupWindowView
import com.coloros.calendar.widget.ViewInfo
import com.coloros.subscriptionplatform.view.CardReplyWeatherServiceStatus
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskInstanceEntity
import config.FeatureSwitch
import app.calendar.util.CalendarTime2
import inflater.FragmentLayoutInflater
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import log.Logger2

class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(), CalendarPageContract,
    MainTimeController.TimeObserver {

    private var contentBinding: FragmentMonthContentBinding? = null
    private var currentMonth: Int = 0
    private var todoTasksController: TodoTasksController? = null

    private var accountLoginStateReceiver: AccountLoginStateReceiver? = null

    private var controller: MainTimeController? = null

    var currentDate: CalendarTime2? = null
    var exportConfirmed = false
    var dialogHelper: FadeAnimationHelper? = null
    var hasResumed = false


    var containerSizeJob: Job? = null
    private var alternateScheduledTimesIndex = 0


    private var dialog: AlertDialog? = null
    private var dialog2: AlertDialog? = null
    private var statementHelper: LocationRequestDialog? = null
    private val eventIdList = ArrayList<Long>()
    private val alternateScheduledTimes = ArrayList<Long>()
    private var emptyAnimationPending = true

    private var firstResume = true

    private var pendingPosition: Int = -1
    private var stateFlag = false


    /**
     * 处理确认删除
     */
    private fun onConfirmDeleteEvent(eventId: Long, dialogInterface: DialogInterface, i: Int) {
        // The delete runs in the fragment's lifecycle scope and stops if that lifecycle ends.
        lifecycleScope.launch {
            TodoTasksController.deleteTask(eventId)
        }
    }


    private fun onCancelDelete(dialogInterface: DialogInterface, i: Int) {
        Logger2.info("MonthFragment", "cancel delete")
    }

    private lateinit var locationPermissionLauncher: ActivityResultLauncher<Array<String>>

    private lateinit var calendarPermissionLauncher: ActivityResultLauncher<Array<String>>

    private lateinit var storagePermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * 取消权限
     *
     * @param dialog DialogInterface
     * @param which Int
     */
    private fun onWeatherPermissionCancel(dialog: DialogInterface, which: Int) {
        // The pending permission callback gets false and is then cleared, so it fires at most once
        // per request.
        viewModel?.weatherPermissionCallBack?.let { callBack ->
            callBack.invoke(false)
        }
        viewModel?.weatherPermissionCallBack = null
    }

    /**
     * 授予定位权限
     *
     * @param dialog DialogInterface
     * @param which Int
     */
    private fun openLocationSettings(dialog: DialogInterface, which: Int) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activity?.startActivity(intent)
    }

    /**
     * 拒绝定位权限
     *
     * @param dialog DialogInterface
     * @param which Int
     */
    private fun onWeatherPermissionDenied(dialog: DialogInterface, which: Int) {
        viewModel?.weatherPermissionCallBack?.let { callBack ->
            callBack.invoke(false)
        }
        viewModel?.weatherPermissionCallBack = null
    }

    private fun onShowQuestionChanged(show: Boolean?) {
        Logger2.info("MonthFragment", "addShowQuestionObserver: $show")
        if (show != null) {
            // A null value is ignored, and the question card is not toggled while a tip is on
            // screen.
            if (!TipsHelper.isTipsShowing()) {
                handleQuestionCardShow(show)
            }
        }
    }

    private fun updateLayoutForUIConfig() {
        if (context != null) {
            // Paging between months by swipe is turned off in split-screen mode.
            val swipeEnabled = !CommonUtils.isSplitScreenMode(context)
            contentBinding?.monthView?.mMonthViewPager?.setSwipeEnabled(swipeEnabled)
            contentBinding?.monthView?.mMonthViewPager?.refreshViews()
            if (!FeatureSwitch.isDisabled) {
                // An earlier container-size job is cancelled before a new one takes its place, so
                // repeated configuration changes do not pile up resize work. The new job waits
                // until the view lifecycle is resumed.
                val job = containerSizeJob
                if (job != null && !job.x()) {
                    containerSizeJob?.cancel()
                }
                containerSizeJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    updateCardLayoutSize()
                }
            }
            viewModel?.observableList?.refresh()
            val currentContext = context
            // Large screens also resize at once, on top of the deferred job above.
            if (currentContext != null && CommonUtils.isLargeScreen(currentContext)) {
                updateCardLayoutSize()
            }
            // When the list is shorter than its own top and bottom padding, the bottom padding
            // drops to 0. Otherwise it is a fixed 60dp converted to pixels.
            contentBinding?.recyclerView?.let { recyclerView ->
                if (recyclerView.height < recyclerView.paddingBottom + recyclerView.paddingTop) {
                    recyclerView.setPadding(
                        recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, 0
                    )
                } else {
                    val bottomPadding = MonthViewUtils.dpToPx(requireContext(), 60.0f).toInt()
                    recyclerView.setPadding(
                        recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, bottomPadding
                    )
                }
            }
        }
    }

    private fun onRequestQuestionnaireTips(request: Boolean) {
        if (request) {
            initQuestionnaire()
            // Reset after handling so the same true value is not acted on again if it is delivered
            // once more.
            viewModel?.requestQuestionnaireTips?.value = false
        }
    }

    private fun onClearQuestionnaire(clear: Boolean) {
        if (clear) {
            Logger2.info("MonthFragment", "clearQuestionnaire callback")
            releaseGuideTip()
            viewModel?.removeQuestionnaireItem()
            // The questionnaire count is worked out again from the list left after the removal.
            viewModel?.observableList?.value?.let { list ->
                MonthViewLayout.setQuestionnaireCount(countQuestionnaireItems(list))
            }
            viewModel?.clearQuestionnaire?.value = false
        }
    }

    private fun showWeatherServiceDialog(callback: ((CardReplyWeatherServiceStatus) -> Unit)?) {
        Logger2.info("MonthFragment", "showWeatherServiceDialog")
        // One dialog helper is reused. Its listeners are set again on each call so they call the
        // latest callback.
        if (statementHelper == null) {
            statementHelper = LocationRequestDialog()
        }
        statementHelper?.setOnAgreeListener { onWeatherServiceAgree(callback) }
        statementHelper?.setOnRejectListener { onWeatherServiceReject(callback) }
        // The banner stays stopped while the dialog is open. Both agree and reject start it again
        // before reporting the choice.
        viewModel.stopBanner(true)
        statementHelper?.show(requireContext())
    }

    private fun onWeatherServiceAgree(callback: ((CardReplyWeatherServiceStatus) -> Unit)?) {
        viewModel.stopBanner(false)
        callback?.invoke(CardReplyWeatherServiceStatus(status = "agree"))
    }

    private fun onWeatherServiceReject(callback: ((CardReplyWeatherServiceStatus) -> Unit)?) {
        viewModel.stopBanner(false)
        callback?.invoke(CardReplyWeatherServiceStatus(status = "reject"))
    }

    private fun onRefreshEventMaxIndex(maxIndex: Int?) {
        // Items from position 1 onward, maxIndex of them, are rebound and position 0 is left as
        // is. -1 is then posted as the idle value so the same index is not applied twice.
        if (maxIndex == null || maxIndex != -1) {
            contentBinding?.adapter?.notifyItemRangeChanged(1, maxIndex!!)
            viewModel?.mRefreshEventMaxIndex?.postValue(-1)
        }
    }

    private fun onTodoLongClick(entity: TaskInstanceEntity?) {
        if (entity != null) {
            val fragmentContext = context
            if (fragmentContext != null) {
                if (viewModel == null) {
                    Logger2.warn("MonthFragment", "mToDoLongClick viewModel is null")
                    return
                }
                val viewInfo = ViewInfo(
                    viewModel.touchX.toInt(), viewModel.touchY.toInt(),
                    viewModel.touchRawX.toInt(), viewModel.touchRawY.toInt(), viewModel.mView
                )
                val recyclerView = contentBinding?.monthViewLayout?.findViewById<View>(R.id.recycler_view)
                ListPopupWindowView.showTodoPopup(
                    fragmentContext, entity, viewInfo,
                    { todo: TaskInstanceEntity -> onTodoEdit(todo) },
                    { todoInfo: TaskInstanceEntity, _: ViewInfo -> onTodoDelete(todoInfo) },
                    recyclerView
                )
            }
            // Cleared even when there is no context, so the same entity does not open the popup
            // twice.
            viewModel?.mToDoLongClick?.value = null
        }
    }

    private fun onTodoEdit(todo: TaskInstanceEntity) {
        val begin = todo.begin
        if (context != null) {
            todo.taskId?.let { taskId ->
                todoTasksController?.openTaskDetail(taskId.toLong(), begin)
                DataReport.reportTodoClick("1", "1")
            }
        }
    }

    private fun onOpenPermissionSettings(list: ArrayList<String>, dialog: DialogInterface, which: Int) {
        // Marked before leaving for the settings screen.
        exportConfirmed = true
        CommonDialogView.jumpToSettings(context, list)
    }

    private fun onTodoDelete(todoInfo: TaskInstanceEntity) {
        if (context != null) {
            todoInfo.taskId?.let { taskId ->
                showDeleteTodoDialog(taskId.toLong())
            }
        }
    }

    private fun onTodoFinishStateChanged(entity: TaskInstanceEntity) {
        // The time is taken before the work is launched, so it records the moment of the toggle.
        val currentTimeMillis = System.currentTimeMillis()
        // A task counts as finished when it has a finish time other than 0
        val isFinished = if (entity.taskTodoEntity?.finishTime != null) {
            entity.taskTodoEntity?.finishTime != 0L
        } else {
            false
        }
        lifecycleScope.launch(Dispatchers.b()) {
            TodoTasksController.updateTaskFinishState(entity, isFinished, currentTimeMillis)
        }
    }

    private fun createSubscribeAndSyncPresenter(): SubscribeAndSyncPresenter {
        // The launcher is passed weakly so the presenter does not keep it alive.
        val presenter = SubscribeAndSyncPresenter(requireActivity(), WeakReference(storagePermissionLauncher))
        presenter.setSyncCallback { success: Boolean, count: Int -> showSyncTips(success, count) }
        return presenter
    }

    private val specialHolidayReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            contentBinding?.monthView?.mMonthViewPager?.refreshViews()
        }
    }

    private fun registerSpecialHolidayReceiver() {
        // Without a context nothing is registered.
        val context = context ?: return
        val filter = IntentFilter()
        filter.addAction("update_special_holiday")
        filter.addAction("com.ralrazo.action.MONTH_VIEW_LOAD_DATA")
        // Either action makes the month pages refresh.
        context.registerReceiver(
            specialHolidayReceiver, filter, Context.RECEIVER_EXPORTED
        )
    }

    /**
     * Holds the fragment only weakly, so an inflation that finishes late does not keep a destroyed
     * fragment alive; if it has been collected, the view is never bound.
     */
    class ContentInflateListener(monthFragment: MonthFragment) : FragmentLayoutInflater.OnInflateFinishedListener {
        val fragmentRef = WeakReference(monthFragment)

        override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            fragment.initBinding(view)
        }
    }

    companion object {
        /**
         * These live in the companion, so every MonthFragment instance shares them.
         */
        var selectedPosition = -1
        var lastPosition = -1
            private set

        /**
         * Only a non-null message whose what is 3 passes true to onScheduledRefresh. Any other
         * message passes false, and nothing runs once the fragment is gone.
         */
        class MonthHandler(fragment: MonthFragment, looper: Looper) : WeakHandler<MonthFragment>(fragment, looper) {
            override fun handleMessage(message: Message?, fragment: MonthFragment?) {
                fragment?.onScheduledRefresh(message != null && message.what == 3)
            }
        }
    }


}
