package com.android.calendar.ui.main.calendar.month

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.view.QuestionnaireGuideTipView
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.coloros.calendar.foundation.utillib.extension.getHeightWithMargins
import com.coloros.calendar.foundation.utillib.extension.isGone
import com.coloros.calendar.foundation.utillib.extension.isInvisible
import com.coloros.calendar.foundation.utillib.extension.isVisible
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import pelvavex.PelvaVex
import inflater.FragmentLayoutInflater
import ad.AdManager2
import log.Logger2
import java.lang.ref.WeakReference

/**
 * 月视图Fragment
 */
class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
    CalendarPageContract,
    MainTimeController.TimeObserver {

    companion object {
        private const val TAG = "MonthFragment"

        /**
         * These live in the companion object, so every MonthFragment instance shares the same
         * values.
         */
        var defaultSpacing: Int = 0
        var maxSpacing: Int = 0

        class MonthHandler(fragment: MonthFragment?, loop: Looper?) :
            WeakHandler<MonthFragment>(fragment, loop) {

            /**
             * A null message or any `what` other than 3 passes false. The safe call makes this a
             * no-op once the fragment reference is gone.
             */
            override fun onMessage(msg: Message?, fragment: MonthFragment?) {
                // 消息类型为3时传入true
                fragment?.onScheduledRefresh(msg != null && msg.what == 3)
            }
        }
    }

    /** FragmentMonthContentBinding视图模型类数据绑定类 **/
    var contentBinding: FragmentMonthContentBinding? = null

    var questionnaireGuideTipView: QuestionnaireGuideTipView? = null

    /**
     * 持有MonthFragment弱引用的回调
     */
    class ViewClickListener
    /**
     * 构造函数
     *
     * @param monthFragment 月视图的MonthFragment
     */(monthFragment: MonthFragment) :
        FragmentLayoutInflater.ItemClickListener {

        /**
         * 弱引用持有的月份的fragment
         */
        private val fragmentRef: WeakReference<MonthFragment> = WeakReference<MonthFragment>(
            monthFragment
        )

        /**
         * 回调处理的重写方法
         *
         * @param view      交给MonthFragment处理的View
         * @param position1 unused
         * @param p2        unused
         */
        override fun onItemClick(
            view: View,
            position1: Int,
            p2: ViewGroup?,
        ) {
            // Only a weak reference is kept, so clicks that arrive after the fragment has been
            // collected are dropped instead of keeping it alive.
            val fragment: MonthFragment = fragmentRef.get() ?: return
            fragment.onViewClick(view)
        }
    }

    /**
     * 计算间距
     *
     * @return 返回的间距
     */
    fun calculateSpacing(): Int {
        // Before attach, or after detach, there is no context, so 0 is returned instead of
        // measuring.
        val context: Context? = context
        if (context == null) {
            Logger2.log(TAG, "calculationSpacing context is null.")
            return 0
        }

        var spacing = 0
        val parentFragment: Fragment? = getParentFragment()
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            val mainCalendarFragment: MainCalendarFragment = parentFragment
            val fragmentBinding: FragmentMainCalendarBinding? = mainCalendarFragment.getBinding()

            if (fragmentBinding != null) {
                // 三个按钮的总体排列的对象
                val llFloatButton: View? = fragmentBinding.llFloatButton
                if (llFloatButton != null) {
                    // Without the floating add button no spacing is computed, even if the other
                    // views exist.
                    val vsFbAddEvent: View = mainCalendarFragment.getFloatingButton() ?: return 0
                    val backTodayView: View? = mainCalendarFragment.getBinding()?.vsFbBackToday

                    var datePicker: View?
                    if (CommonUtils.isTablet()) {
                        // `&&` binds tighter than `||`, so zoom mode alone is enough to pick the
                        // sliding picker.
                        datePicker =
                            if (getActivity() != null && getActivity()!!.isInMultiWindowMode()
                                && CommonUtils.isSmallWindow(requireContext())
                                || WindowUtils.isZoomMode()
                            ) {
                                mainCalendarFragment.getBinding()?.slidingDatePickerLayout
                            } else {
                                mainCalendarFragment.getBinding()?.datePicker2
                            }
                    } else if (CommonUtils.hasFoldHardware()) {
                        val isInMultiWindowScreenUnfoldStatus = CommonUtils.isScreenRealUnfold(
                            requireContext()
                        ) && getActivity() != null &&
                                getActivity()!!.isInMultiWindowMode()
                                && CommonUtils.isSmallWindow(requireContext())
                        // `datePicker2` is used only when the screen is really unfolded, it is not
                        // a small multi-window, and zoom mode is off. Every other fold state uses
                        // the sliding picker.
                        datePicker = if (CommonUtils.isScreenRealUnfold(
                                requireContext()
                            )
                            && !isInMultiWindowScreenUnfoldStatus && !WindowUtils.isZoomMode()
                        ) {
                            mainCalendarFragment.getBinding()?.datePicker2
                        } else {
                            mainCalendarFragment.getBinding()?.slidingDatePickerLayout
                        }
                    } else {
                        // Devices that are neither tablets nor foldable always measure the sliding
                        // picker.
                        datePicker = mainCalendarFragment.getBinding()?.slidingDatePickerLayout
                    }

                    // Every flag except the small-window one below requires `mCurrentStatus == 4`.
                    // The `!!` on contentBinding is reached only after the earlier conditions
                    // hold.
                    val shouldAddMarginForEmptyHomeInTablet = CommonUtils.isTablet()
                            && getActivity() != null
                            && getActivity()!!.isInMultiWindowMode()
                            && CommonUtils.isSmallWindow(requireContext())
                            && contentBinding!!.monthViewLayout.mCurrentStatus == 4
                    // This flag does not check `mCurrentStatus`. It applies to a small window
                    // outside multi-window on a device that is neither a tablet nor foldable.
                    val shouldAddMarginForEmptyHomeInSmallTablet = CommonUtils
                        .isSmallWindow(requireContext())
                            && getActivity() != null
                            && !getActivity()!!.isInMultiWindowMode()
                            && !CommonUtils.hasFoldHardware()
                            && !CommonUtils.isTablet()
                    val shouldAddMarginForEmptyHomeInTabletInMulti =
                        (CommonUtils.hasFoldHardware()
                                && CommonUtils.isScreenRealUnfold(requireContext())
                                && getActivity() != null
                                && getActivity()!!.isInMultiWindowMode()
                                && CommonUtils.isSmallWindow(requireContext())
                                && contentBinding!!.monthViewLayout.mCurrentStatus == 4)
                    val shouldAddMarginForEmptyHomeInFold =
                        (CommonUtils.hasFoldHardware()
                                && !CommonUtils.isScreenRealUnfold(requireContext())
                                && getActivity() != null && !getActivity()!!.isInMultiWindowMode()
                                && contentBinding!!.monthViewLayout.mCurrentStatus == 4)
                    val shouldAddMarginInZoomMode = WindowUtils.isZoomMode()
                            && contentBinding!!.monthViewLayout.mCurrentStatus == 4

                    // 满足任一条件时,日期选择器可见的情况下需计入其高度
                    val datePickerHeight: Int =
                        if (shouldAddMarginForEmptyHomeInTablet ||
                            shouldAddMarginForEmptyHomeInSmallTablet ||
                            shouldAddMarginForEmptyHomeInTabletInMulti ||
                            shouldAddMarginForEmptyHomeInFold ||
                            shouldAddMarginInZoomMode
                        ) {
                            // The picker's height is counted only when one of the flags holds.
                            // Otherwise its height is left out even if it is visible.
                            getHeightWithMargins(datePicker)
                        } else {
                            0
                        }

                    val addBottomHeightVal: Int =
                        resources.getDimensionPixelSize(com.oplus.calendar.R.dimen.dp_24) // 上下间距

                    // 按钮排列对象的底部边距,没有边距参数时为0
                    val bottomMargin: Int =
                        (llFloatButton.getLayoutParams() as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

                    // The add button counts its margins only when the back-today button is
                    // visible. Back-today always counts its bare height. An invisible picker adds
                    // nothing, the same as a gone one. Example: bottomMargin 16, add button 64
                    // with margins, back-today 40, dp_24 at 72px and picker 0 gives 16+64+40+72 =
                    // 192.
                    if (isVisible(datePicker) && isVisible(backTodayView)) {
                        spacing = bottomMargin + getHeightWithMargins(vsFbAddEvent) +
                                backTodayView!!.getHeight() + addBottomHeightVal + datePickerHeight
                    } else if (isVisible(datePicker) && isGone(
                            backTodayView
                        )
                    ) {
                        spacing = bottomMargin + vsFbAddEvent.getHeight() + addBottomHeightVal +
                                datePickerHeight
                    } else if (isGone(datePicker)
                        && isVisible(backTodayView)
                    ) {
                        spacing = bottomMargin + getHeightWithMargins(vsFbAddEvent) +
                                backTodayView!!.getHeight() + addBottomHeightVal
                    } else if (isGone(datePicker)
                        && isGone(backTodayView)
                    ) {
                        spacing = bottomMargin + vsFbAddEvent.getHeight() + addBottomHeightVal
                    } else if (isInvisible(datePicker)
                        && isVisible(backTodayView)
                    ) {
                        spacing = bottomMargin + getHeightWithMargins(vsFbAddEvent) +
                                backTodayView!!.getHeight() + addBottomHeightVal
                    } else if (isInvisible(datePicker) && isGone(
                            backTodayView
                        )
                    ) {
                        spacing = bottomMargin + vsFbAddEvent.getHeight() + addBottomHeightVal
                    }
                }
            }

        }
        // Stays 0 when the parent is not a MainCalendarFragment, when its binding or llFloatButton
        // is null, or when no visibility branch matched.
        return spacing
    }

    /**
     * 更新月视图的图标
     */
    fun refreshMonthView() {
        val pelvaVex: PelvaVex = AdManager2.getPelvaVex(1)

        val icon: Bitmap? = pelvaVex.getCoverBitmap()
        val marketingIcon: Bitmap? = pelvaVex.getThumbnail()
        val jumpUrl: Long? = pelvaVex.getTimestamp()
        // Skipped when contentBinding is null, for example before the content view is bound.
        contentBinding?.monthView?.setIconBitmaps(
            pelvaVex.getSubtitle(), icon, marketingIcon, jumpUrl,
            CalendarUtils2.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null)
        )
        // The report depends only on the cover bitmap. It is still sent when contentBinding is
        // null and the icons could not be set.
        if (icon != null) {
            DataReport.reportHolidayEntrance(
                pelvaVex.getSubtitle(),
                DataReport.HolidayEntrance.ENTRANCE_BUSINESS
            )
        }

    }
}
