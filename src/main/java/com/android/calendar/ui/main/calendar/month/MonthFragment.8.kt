package com.android.calendar.ui.main.calendar.month

import adapter.ItemAdapter
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.view.QuestionnaireGuideTipView
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.coloros.calendar.foundation.utillib.extension.getHeightWithMargins
import com.coloros.calendar.foundation.utillib.extension.isGone
import com.coloros.calendar.foundation.utillib.extension.isVisible
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.GripStyleUtils
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import java.lang.ref.WeakReference

/**
 * 月视图
 */
class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(), CalendarPageContract,
    MainTimeController.TimeObserver {
    private var contentBinding: FragmentMonthContentBinding? = null

    //缩放时紧挨在月视图下边的View UI尺寸
    private var spacingSmall: Int = 0

    //缩放时不紧挨在月视图下边的View UI尺寸
    private var spacingLarge: Int = 0

    // 调查问卷引导气泡
    private var questionnaireTipView: QuestionnaireGuideTipView? = null

    // 标识是否需要初始化各个控件的尺寸
    private var isNeedInit: Boolean = true

    companion object {
        // 默认间距
        val defaultSpacing
            get() = selectedPosition

        // 最大间距
        val maxSpacing
            get() = savedIndex

        // 设置位置
        fun setDefaultPosition(posNum: Int) {
            savedIndex = posNum
        }

        /**
         * The fragment goes to WeakHandler rather than being held here, and onMessage receives it
         * as nullable.
         */
        class MonthHandler(fragment: MonthFragment, looper: Looper) : WeakHandler<MonthFragment?>(fragment, looper) {
            override fun onMessage(msg: Message?, fragment: MonthFragment?) {
                // onScheduledRefresh gets true only for a non-null message whose what is 3. Any
                // other message gets false. Nothing runs once the fragment reference is null.
                fragment?.onScheduledRefresh(msg != null && msg.what == 3)
            }
        }
    }

    /**
     * Extra bottom spacing for the month content while the picker animates. It returns 0 without a
     * context, without a MainCalendarFragment parent, or without a float button view. Example:
     * margin 20, button 100, dp_24 as 72, picker 200, fraction 0.5, back-today gone: expanding
     * gives 20+100+72+100=292, collapsing gives 20+100+72+200-100=292.
     */
    fun calculationSpacingByAnim(fraction: Float, isExpand: Boolean): Int {
        if (context == null) {
            Logger2.warn("MonthFragment", "calculationSpacingByAnim context is null.")
            return 0
        }
        var spacing = 0
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            val fragment = parentFragment as MainCalendarFragment
            val llFloatButton = fragment.binding?.llFloatButton
            if (llFloatButton != null) {
                val view = fragment.getFloatButtonView() ?: return 0
                val vsFbBackToday = fragment.binding?.vsFbBackToday
                // 根据设备形态选择当前使用的日期选择器
                val slidingDatePickerLayout: ViewGroup? = if (CommonUtils.isTablet()) {
                    if (activity?.isInMultiWindowMode == true && CommonUtils.isPortrait(requireContext())
                        || WindowUtils.isZoomMode()
                    ) {
                        fragment.binding?.slidingDatePickerLayout
                    } else {
                        fragment.binding?.datePicker2
                    }
                } else if (CommonUtils.isFoldDevice()) {
                    val isExpandedMultiWindow = CommonUtils.isFoldExpanded(requireContext())
                            && activity?.isInMultiWindowMode == true
                            && CommonUtils.isPortrait(requireContext())
                    if (CommonUtils.isFoldExpanded(requireContext()) && !isExpandedMultiWindow
                        && !WindowUtils.isZoomMode()
                    ) {
                        fragment.binding?.datePicker2
                    } else {
                        fragment.binding?.slidingDatePickerLayout
                    }
                } else {
                    fragment.binding?.slidingDatePickerLayout
                }
                val isTabletMultiWindowFolded = CommonUtils.isTablet()
                        && activity?.isInMultiWindowMode == true
                        && CommonUtils.isPortrait(requireContext())
                        && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                val isPhonePortrait = CommonUtils.isPortrait(requireContext())
                        && activity?.isInMultiWindowMode == false
                        && !CommonUtils.isFoldDevice()
                        && !CommonUtils.isTablet()
                val isFoldExpandedMultiWindowFolded = CommonUtils.isFoldDevice()
                        && CommonUtils.isFoldExpanded(requireContext())
                        && activity?.isInMultiWindowMode == true
                        && CommonUtils.isPortrait(requireContext())
                        && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                val isFoldClosedFolded = CommonUtils.isFoldDevice()
                        && !CommonUtils.isFoldExpanded(requireContext())
                        && activity?.isInMultiWindowMode == false
                        && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                val isZoomFolded = WindowUtils.isZoomMode()
                        && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                // The picker height counts only in these five layouts. Elsewhere it is 0, so
                // fraction has no effect on the result.
                val pickerHeight = if (!isTabletMultiWindowFolded && !isPhonePortrait && !isFoldExpandedMultiWindowFolded
                    && !isFoldClosedFolded && !isZoomFolded
                ) {
                    0
                } else {
                    slidingDatePickerLayout.getHeightWithMargins()
                }
                val pickerOffset = (pickerHeight * fraction).toInt()
                val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.dp_24)
                when {
                    vsFbBackToday.isVisible() && isExpand -> {
                        // Without MarginLayoutParams the margin falls back to the current spacing,
                        // 0.
                        spacing = (llFloatButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: spacing
                        // A visible back-today button adds the float view's margins as well. The
                        // gone case adds only its height.
                        spacing += view.getHeightWithMargins()
                        spacing = spacing + vsFbBackToday!!.height + dimensionPixelSize + pickerOffset
                    }

                    vsFbBackToday.isGone() && isExpand -> {
                        spacing = (llFloatButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: spacing
                        spacing = spacing + view.height + dimensionPixelSize + pickerOffset
                    }

                    vsFbBackToday.isVisible() && !isExpand -> {
                        spacing = (llFloatButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: spacing
                        spacing += view.getHeightWithMargins()
                        // Collapsing subtracts the offset from the full picker height. Fraction 0
                        // counts the whole picker, while expanding at fraction 0 counts none.
                        return spacing + vsFbBackToday!!.height + dimensionPixelSize + pickerHeight - pickerOffset
                    }

                    vsFbBackToday.isGone() && !isExpand -> {
                        spacing = (llFloatButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: spacing
                        return spacing + view.height + dimensionPixelSize + pickerHeight - pickerOffset
                    }

                    else -> return spacing
                }
            }
        }
        return spacing
    }

    fun updateExportGripColor(fraction: Float, view: View?) {
        if (context == null) {
            Logger2.info("MonthFragment", "updateExportGripColor context is null")
            return
        }
        // The background is set only at fraction exactly 0 and only when the grip follows the
        // background.
        if (GripStyleUtils.isGripFollowBackground() && fraction == 0.0f) {
            val color = resources.getColor(R.color.schedule_color_background)
            view?.setBackgroundColor(color)
        }
    }

    fun updateExportGripHeight(view: View?, fraction: Float, isExpand: Boolean, gripView: View?) {
        if (view == null) {
            return
        }
        // The two dimensions are read only on the first call with a non-null view.
        if (isNeedInit) {
            spacingSmall = resources.getDimensionPixelSize(R.dimen.dp_24)
            spacingLarge = resources.getDimensionPixelSize(R.dimen.dp_30)
            isNeedInit = false
        }
        val status = contentBinding?.monthViewLayout?.mCurrentStatus
        // Example: spacingLarge 90, fraction 0.5 gives a height of spacingSmall + 45.
        val offset = spacingLarge * fraction
        // Expanding in status 8, or resting at fraction 0 in status 2, also refreshes the grip
        // colour. The collapse branch below changes only the height.
        if (isExpand && status == 8 || fraction == 0.0f && status == 2) {
            view.layoutParams.height = spacingSmall + offset.toInt()
            view.requestLayout()
            updateExportGripColor(fraction, gripView)
        } else if (!isExpand && status == 2 || fraction == 1.0f && status == 8) {
            view.layoutParams.height = spacingSmall + offset.toInt()
            view.requestLayout()
        }
        // Grip state updates on every call, even when neither height branch matched.
        updateExportGripState(fraction, gripView)
    }

    fun resetMonthOffset() {
        updateMonthOffset(0)
    }

    private fun checkLoginStatus() {
        // The account lookup runs on the IO dispatcher. A null account or an empty openID both
        // count as empty and send the account query event.
        lifecycleScope.launch(Dispatchers.IO) {
            if (TextUtils.isEmpty(AccountManager.getInstance(context)?.oplusOpenID)) {
                Logger2.warn("MonthFragment", "checkLoginStatus notificationManager openId null")
                EventManager.sendGlobalEvent(BaseEvent(BaseConstants.EVENT_QUERY_ACCOUNT_INFO))
            }
        }
    }

    fun updateSpacingByTouch(fraction: Float, isExpand: Boolean) {
        if (context == null) {
            Logger2.warn("MonthFragment", "updateSpacingByTouch context is null.")
            return
        }
        val isPortrait = CommonUtils.isPortrait(requireContext())
        val isPhoneMultiWindow = isPortrait && activity?.isInMultiWindowMode == true
                && !CommonUtils.isFoldDevice()
                && !CommonUtils.isTablet()
        val isFoldClosedMultiWindow = CommonUtils.isFoldDevice()
                && !CommonUtils.isFoldExpanded(requireContext())
                && activity?.isInMultiWindowMode == true
        val isZoomNotFolded = WindowUtils.isZoomMode()
                && contentBinding?.monthViewLayout?.mCurrentStatus != 4
        // Padding is skipped for portrait phone multi-window, a closed fold in multi-window, and
        // zoom mode outside status 4. Example: collapsing at fraction 0.5 gives half of dp_60.
        if (contentBinding != null && !isPhoneMultiWindow && !isFoldClosedMultiWindow && !isZoomNotFolded) {
            updateContentBottomPadding(
                (fraction * (if (isExpand) getBottomSpacing() else resources.getDimensionPixelSize(R.dimen.dp_60))).toInt()
            )
            return
        }
        Logger2.info("MonthFragment", "updateSpacingByTouch, no need to process")
    }

    fun removePickerMovingListener() {
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            (parentFragment as MainCalendarFragment).binding?.foldLayout?.setPickerOnMovingListener(null)
        }
    }

    fun updateSpacingByViewChange(fraction: Float, isAnimating: Boolean, isExpand: Boolean) {
        if (contentBinding == null) {
            Logger2.info("MonthFragment", "contentBinding null")
            return
        }
        if (context == null) {
            Logger2.warn("MonthFragment", "updateSpacingByViewChange context is null.")
            return
        }
        val isPortrait = CommonUtils.isPortrait(requireContext())
        // A portrait phone in multi-window is always skipped. Outside multi-window it is skipped
        // unless status is 4.
        val isPhoneNotFolded = if (isPortrait && !CommonUtils.isFoldDevice() && !CommonUtils.isTablet()) {
            if (activity?.isInMultiWindowMode != true) {
                contentBinding!!.monthViewLayout.mCurrentStatus != 4
            } else {
                true
            }
        } else {
            false
        }
        val isFoldClosedMultiWindow = CommonUtils.isFoldDevice()
                && !CommonUtils.isFoldExpanded(requireContext())
                && activity?.isInMultiWindowMode == true
        val isFoldClosedNotFolded = CommonUtils.isFoldDevice()
                && !CommonUtils.isFoldExpanded(requireContext())
                && activity?.isInMultiWindowMode == false
                && contentBinding!!.monthViewLayout.mCurrentStatus != 4
        val isFoldExpandedMultiWindowNotFolded = CommonUtils.isFoldDevice()
                && CommonUtils.isFoldExpanded(requireContext())
                && activity?.isInMultiWindowMode == true
                && contentBinding!!.monthViewLayout.mCurrentStatus != 4
        val isZoomNotFolded = WindowUtils.isZoomMode()
                && contentBinding?.monthViewLayout?.mCurrentStatus != 4
        if (!isPhoneNotFolded && !isFoldClosedMultiWindow && !isFoldClosedNotFolded
            && !isFoldExpandedMultiWindowNotFolded && !isZoomNotFolded
        ) {
            // When not animating, the full bottom spacing applies. During animation the spacing
            // follows the fraction.
            updateContentBottomPadding(if (!isAnimating) getBottomSpacing() else calculationSpacingByAnim(fraction, isExpand))
            return
        }
        Logger2.debug("MonthFragment", "updateSpacingByViewChange, no need to process")
    }

    fun releaseQuestionnaireGuideTip() {
        // Dismiss first, then drop both this reference and the adapter's so the tip is not shown
        // again.
        questionnaireTipView?.dismiss()
        questionnaireTipView = null
        contentBinding?.adapter?.setQuestionnaireView(null)
    }

    fun disableItemAnimator() {
        // A null item animator stops RecyclerView from animating item changes.
        contentBinding?.recyclerView?.itemAnimator = null
    }

    fun refreshSubscriptionPermission() {
        viewModel?.refreshSubscriptionPermission(true)
    }

    /**
     * The fragment is held weakly. Clicks after it is collected are ignored.
     */
    class ViewClickListener constructor(fragment: MonthFragment) : ItemAdapter.ItemClickListener {
        private val fragmentRef: WeakReference<MonthFragment?>

        init {
            fragmentRef = WeakReference(fragment)
        }

        override fun onItemClick(view: View, position: Int, parent: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            fragment.onViewClick(view)
        }
    }
}
