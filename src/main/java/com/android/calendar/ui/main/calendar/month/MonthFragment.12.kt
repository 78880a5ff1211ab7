package com.android.calendar.ui.main.calendar.month

import android.database.ContentObserver
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ThemeAnimationUtils
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.month.viewmodel.DuplicateEventTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.ViewPaddingUtils
import com.coloros.subscriptionplatform.view.CardLifeCycle
import com.oplus.calendar.R
import itemclick.ItemClickSupport
import java.lang.ref.WeakReference
import log.Logger
import me.goldze.mvvmhabit.base.ItemViewModel
import app.system.MiddleBigScreenAdaptUtils

class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
        MainTimeController.TimeObserver, CalendarPageContract {
    var contentBinding: FragmentMonthContentBinding? = null

    var bottomSpacingState: Int = 0
    var currentYear: Int = 0
    var currentMonth: Int = 0

    var firstResume = true
    var emptyAnimationPending = true

    val contentObserver: ContentObserver

    override fun getLayoutId(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_month
    }

    /**
     * Forwards one card lifecycle step to every subscription card in the list, every cached
     * weather card, and every recommend card. With no recommend items in the list, it goes to the
     * cached banner cards instead.
     */
    fun dispatchLifeCycle(lifeCycleState: CardLifeCycle, isResume: Boolean = false) {
        val sbList =
                viewModel?.observableList?.filter { it is MonthSubscriptionCardViewModel }
        val weather = viewModel?.weatherCacheList?.size
        Logger.log("CalendarGarsatiaTAG", "rCycle:$lifeCycleState, sbList:${sbList?.size},weather:$weather")
        sbList?.forEach {
                    val monthSubscriptionCardViewModel = (it as MonthSubscriptionCardViewModel)
                    when (lifeCycleState) {
                        CardLifeCycle.SUBSCRIBE -> monthSubscriptionCardViewModel.onCardSubscribe()
                        CardLifeCycle.CREATE -> monthSubscriptionCardViewModel.onCardCreate()
                        CardLifeCycle.SHOW -> monthSubscriptionCardViewModel.onCardShow()
                        CardLifeCycle.UNSUBSCRIBE ->
                            monthSubscriptionCardViewModel.onCardUnsubscribe()
                        CardLifeCycle.HIDE -> monthSubscriptionCardViewModel.onCardHide()
                        CardLifeCycle.DESTROY -> monthSubscriptionCardViewModel.onCardDestroy()
                    }
                }

        viewModel?.weatherCacheList?.forEach {
            when (lifeCycleState) {
                CardLifeCycle.SUBSCRIBE -> it.onCardSubscribe()
                CardLifeCycle.CREATE -> it.onCardCreate()
                CardLifeCycle.SHOW -> it.onCardShow()
                CardLifeCycle.UNSUBSCRIBE -> it.onCardUnsubscribe()
                CardLifeCycle.HIDE -> it.onCardHide()
                CardLifeCycle.DESTROY -> it.onCardDestroy()
            }
        }

        val recommendList =
                viewModel?.observableList?.filter { it is MonthRecommendInternetServiceItemViewModel }
        if (!recommendList.isNullOrEmpty()) {
            recommendList.forEach {
                dispatchCardLifeCycle(lifeCycleState, it as MonthRecommendInternetServiceItemViewModel)
            }
            // The banner is refreshed only on a resume after the first one.
            if (isResume && !firstResume) {
                refreshRecommendCardBanner()
            }
        } else {
            // The cached banner cards still get the step. When that cache is non-empty, its items
            // are added back to the list.
            viewModel?.bannerCardCacheList?.forEach { item -> dispatchCardLifeCycle(lifeCycleState, item) }
            if (!viewModel?.bannerCardCacheList.isNullOrEmpty()) {
                viewModel?.addRecommendFromCache()
            }
        }
    }

    /**
     * Phones only; tablets and foldables keep their position. The offset scales with the view's
     * bottom edge: a bottom of 400px and v = 0.5 moves it down 200px.
     */
    fun applyTranslation(v: Float, view: View?) {
        if (!CommonUtils.isTablet() && !MiddleBigScreenAdaptUtils.isFoldDevice) {
            val top = view?.bottom?.toFloat() ?: 0F
            view?.translationY = top * v
        }
    }

    fun resetSubContentRequestTime() {
        viewModel?.resetSubContentRequestTime()
    }

    fun resetScrollState() {
        bottomSpacingState = 0
        currentYear = 0
        currentMonth = 0
    }

    /**
     * Cards are hidden, then unsubscribed, then destroyed, each step reaching every card before
     * the next starts.
     */
    fun releaseCards() {
        dispatchLifeCycle(CardLifeCycle.HIDE)
        dispatchLifeCycle(CardLifeCycle.UNSUBSCRIBE)
        dispatchLifeCycle(CardLifeCycle.DESTROY)
    }

    override fun isPositionVisible(touchMovePosition: Float): Boolean {
        // A missing binding or layout counts as not visible.
        return contentBinding?.monthViewLayout?.canHandleNormalPull(touchMovePosition) == true
    }

    fun onObservableListChangedForLarge(it: List<ItemViewModel<*>>) {
        // The questionnaire count is pushed to MonthViewLayout before the early returns, so it
        // stays current even when the views are not updated.
        val questionnaireItemCount = countQuestionnaireItems(it)
        MonthViewLayout.setQuestionnaireItemCount(questionnaireItemCount)
        if (viewModel == null) {
            Logger.log("MonthFragment", "observableListOnChangedForLarge, viewModel is null")
            return
        }
        if (viewModel?.loadSubSuccess != true) {
            Logger.log("MonthFragment", "load not success,is not need update empty view")
            return
        }

        val isFoldDevice = MiddleBigScreenAdaptUtils.isFoldDevice
        if (context != null && (MiddleBigScreenAdaptUtils.isTabletDevice or isFoldDevice)) { // fold may be go here
            contentBinding?.emptyView?.visibility =
                    if (it.size > questionnaireItemCount) View.GONE else View.VISIBLE
            contentBinding?.floatLayout?.visibility = View.VISIBLE
            contentBinding?.recyclerView?.visibility =
                    if (it.size > questionnaireItemCount) View.VISIBLE else View.GONE
            val marginLayoutParams =
                    contentBinding?.emptyView?.layoutParams as? ViewGroup.MarginLayoutParams
            val layoutParam = contentBinding?.img?.layoutParams
            // These sizes come from the last measure pass, so they reflect the previous layout.
            val realMeasuredHeight =
                    (contentBinding?.emptyView?.measuredHeight?.plus(marginLayoutParams?.bottomMargin ?: 0))
                            ?: 0
            val emptyViewHeight = contentBinding?.emptyView?.measuredHeight ?: 0
            val emptyViewWidth = contentBinding?.emptyView?.measuredWidth ?: 0
            val appResources = OPlusCalendarApplication.getApplicationInstance().resources
            val minBottomHeight = appResources.getDimensionPixelSize(R.dimen.dp_200)
            val minChangeHeight = appResources.getDimensionPixelSize(R.dimen.dp_empty_420)
            val minChangeWidth = appResources.getDimensionPixelSize(R.dimen.dp_360)
            // If the empty view is shorter or narrower than the thresholds, the image shrinks to
            // 60% of its normal size.
            if (emptyViewHeight < minChangeHeight || emptyViewWidth < minChangeWidth) {
                layoutParam?.height = (appResources.getDimensionPixelSize(R.dimen.empty_iv_h) * 0.6f).toInt()
                layoutParam?.width = (appResources.getDimensionPixelSize(R.dimen.empty_iv_w) * 0.6f).toInt()
            } else {
                layoutParam?.height = appResources.getDimensionPixelSize(R.dimen.empty_iv_h)
                layoutParam?.width = appResources.getDimensionPixelSize(R.dimen.empty_iv_w)
            }
            contentBinding?.img?.layoutParams = layoutParam
            // The image is hidden when the empty view plus its bottom margin is below the minimum
            // height.
            if (realMeasuredHeight < minBottomHeight) {
                contentBinding?.img?.visibility = View.GONE
            } else {
                contentBinding?.img?.visibility = View.VISIBLE
                // The empty-state animation is only set up the first time the image is shown.
                if (emptyAnimationPending) {
                    context?.let { ctx ->
                        contentBinding?.img?.let { img ->
                            ThemeAnimationUtils.applyThemeAnimation(
                                img,
                                R.raw.no_events_results_dark,
                                R.raw.no_events_results_light,
                                ctx
                            )
                        }
                    }
                    emptyAnimationPending = false
                }
            }
        } else {
            if (contentBinding?.emptyView == null ||
                            contentBinding?.emptyView?.visibility != View.VISIBLE
            ) {
                if (isFoldDevice &&
                                MiddleBigScreenAdaptUtils.isTabletDevice
                ) {
                    return
                }
                // Any exception thrown while choosing expand or collapse is caught and dropped.
                runCatching {
                    Logger.log("MonthFragment", "observableListOnChangedForLarge  timeViewModel set empty")
                    val screenWidthDp = resources.configuration.screenWidthDp
                    val screenHeightDp = resources.configuration.screenHeightDp
                    // Non-tablet screens under 600dp in either dimension always expand the time
                    // item. Larger screens collapse it only when the list holds nothing but
                    // questionnaire items.
                    val needExpand =
                            (screenWidthDp < 600 || screenHeightDp < 600) && !CommonUtils.isTablet()
                    val timeItemModel =
                            it.firstOrNull { it is MonthTimeItemViewModel } as?
                                    MonthTimeItemViewModel
                    if (!needExpand) {
                        if (it.size == questionnaireItemCount) {
                            timeItemModel?.onCollapse()
                        } else {
                            timeItemModel?.onExpand()
                        }
                    } else {
                        timeItemModel?.onExpand()
                    }
                }
            } else {
                // With the empty view showing, both the empty view and the time layout are hidden
                // in favour of the list.
                contentBinding?.emptyView?.visibility = View.GONE
                contentBinding?.timeLayout?.root?.visibility = View.GONE
                contentBinding?.recyclerView?.visibility =
                        if (it.size >= questionnaireItemCount) View.VISIBLE
                        else View.GONE
            }
        }
    }

    fun clearDuplicateEventTip() {
        // indexOfFirst gives -1 when no tip exists. That position finds no child view, so nothing
        // is cleared. The method returns early only when the list itself is null.
        val index =
                viewModel?.observableList?.list?.indexOfFirst { m ->
                    m is DuplicateEventTipsItemViewModel
                } ?: return

        val linearLayoutManager = kotlin.run {
            val mContentLayoutManager = contentBinding?.recyclerView?.layoutManager
            if (mContentLayoutManager is LinearLayoutManager) {
                mContentLayoutManager
            } else {
                null
            }
        }
        linearLayoutManager
                ?.findViewByPosition(index)
                ?.findViewById<View>(R.id.top_tip_duplicate)
                ?.let { view ->
                    if (ViewPaddingUtils.isVisibleInRoot(view, viewBinding.root)) {
                        viewModel?.clearDuplicateEvent(view)
                    }
                }
    }

    class ViewClickListener(monthFragment: MonthFragment) : ItemClickSupport.ItemClickListener {
        /**
         * Held weakly so the listener does not keep the fragment alive; clicks after it is
         * collected are ignored.
         */
        private val fragmentRef: WeakReference<MonthFragment> = WeakReference(monthFragment)
        override fun onItemClick(view: View, position: Int, parent: ViewGroup?) {
            fragmentRef.get()?.onViewClick(view)
        }
    }

    companion object {
        /**
         * Writable only from inside MonthFragment.
         */
        var selectedPosition = 0
            private set
        var savedIndex = 0

        class MonthHandler(fragment: MonthFragment?, looper: Looper?) :
                WeakHandler<MonthFragment>(fragment, looper) {
            override fun onMessage(msg: Message?, t: MonthFragment?) {
                // Only message code 3 passes true; any other code, or a null message, passes
                // false. Nothing runs once the fragment has been collected.
                t?.onScheduledRefresh(msg?.what == 3)
            }
        }
    }
}
