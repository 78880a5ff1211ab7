/*
 * Translates ViewPager2 callbacks for a looping banner into data-item positions, forwards them to
 * the banner's own page callback and indicator, and reports card exposures. Scroll state drives a
 * userDragging flag. Selections made while dragging or settling update realPage and rawPosition
 * and are reported; other selections only report a lone card, once per new position. When
 * scrolling goes idle on one of the two edge copies, the pager jumps without animation to the
 * matching real item. The banner is held weakly, and each callback returns early once it is gone.
 */
package com.android.calendar.ui.main.calendar.month.banner

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.util.AppContextHolder
import calendar.settings.CalendarPreferences
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel
import com.coloros.calendar.foundation.tracelib.DataReport
import com.garberex.appcompat.banner.COUIBannerUtil
import com.oplus.calendar.R
import log.Logger2
import java.lang.ref.WeakReference

/**
 *  监听 ViewPager2 的回调，上报banner卡片的展示
 *
 */
class BannerPageChangeCallback(banner: RecommendServiceCardBanner) : ViewPager2.OnPageChangeCallback() {

    companion object {

        private const val TAG = "CardBannerOnPageChangeCallback"

    }

    /**
     * A weak reference lets the banner be garbage collected while the pager still holds this
     * callback.
     */
    private val bannerRef = WeakReference(banner)

    /**
     * Position of the last selection made without dragging; -1 means none yet, or that reporting
     * is disabled.
     */
    private var lastPosition: Int = -1

    /**
     * Data index of the last page selected during a drag or settle; readable from outside but set
     * only here.
     */
    var realPage = 0
        private set

    /**
     * Adapter position, including edge copies, of that same selection; -1 until the first one.
     */
    private var rawPosition = -1

    private var userDragging = false

    override fun onPageScrolled(position: Int, offset: Float, positionOffsetPixels: Int) {
        val banner = bannerRef.get() ?: return
        // Adapter positions include the edge copies, so the pager position is mapped to a data
        // index before it is passed on.
        val realPosition = COUIBannerUtil.getRealPosition(
            banner.isInfiniteLoop(),
            position,
            banner.realCount
        )
        // The banner's listener hears scroll events only when the mapped index equals
        // getCurrentItem() - 1; all other scroll events reach only the indicator.
        if (realPosition == banner.getCurrentItem() - 1) {
            banner.onPageChangeCallback?.onPageScrolled(realPosition, offset, positionOffsetPixels)
        }

        banner.indicator?.onPageScrolled(realPosition, offset, positionOffsetPixels)

        // When the scroll rests exactly (offset 0) on the first data item at adapter item 1, or on
        // the last data item, the indicator is set to that index directly.
        if (realPosition == 0 && banner.getCurrentItem() == 1 && offset.toDouble() == 0.0) {
            banner.indicator?.setCurrentPosition(realPosition)
        } else if (realPosition == banner.realCount - 1 && offset.toDouble() == 0.0) {
            banner.indicator?.setCurrentPosition(realPosition)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        val banner = bannerRef.get() ?: return
        // Dragging and settling both count as user movement; any other state goes to
        // handleScrollIdle.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_SETTLING) {
            userDragging = true
        } else {
            handleScrollIdle(banner, state)
        }
        // The banner's listener gets the raw state; only the indicator gets the RTL-adjusted one.
        banner.onPageChangeCallback?.onPageScrollStateChanged(state)

        val rtl = banner.findViewById<ViewPager2>(R.id.viewpager).layoutDirection == View.LAYOUT_DIRECTION_RTL
        val realState: Int
        // When the pager is laid out right to left, dragging is passed to the indicator as settling.
        realState = if (rtl && state == ViewPager2.SCROLL_STATE_DRAGGING) {
            ViewPager2.SCROLL_STATE_SETTLING
        } else {
            state
        }
        banner.indicator?.onPageScrollStateChanged(realState)
    }

    private fun handleScrollIdle(banner: RecommendServiceCardBanner, state: Int) {
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            userDragging = false

            val position = rawPosition
            // Example with realCount 3 and itemCount 5: resting on position 0, the copy of the
            // last item, jumps to 3; resting on 4, the copy of the first item, jumps to 1.
            // userDragging is already false here, so the jump's own onPageSelected takes the
            // non-drag path.
            if (position != -1 && banner.isInfiniteLoop()) {
                if (position == 0) {
                    banner.setCurrentItem(banner.realCount, false)
                } else if (position == banner.getItemCount() - 1) {
                    banner.setCurrentItem(1, false)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        val banner = bannerRef.get() ?: return
        val bannerList = banner.bannerDateList
        // With reporting disabled, lastPosition is reset on every selection, so the next non-drag
        // selection of a lone card counts as a new position.
        if (!DataReport.isReportEnabled) {
            lastPosition = -1
        }
        // Only selections during a drag or settle update realPage and rawPosition; a realPage
        // outside bannerList is forwarded but not reported.
        if (userDragging) {
            rawPosition = position
            realPage = COUIBannerUtil.getRealPosition(
                banner.isInfiniteLoop(),
                position,
                banner.realCount
            )
            banner.onPageChangeCallback?.onPageSelected(realPage)
            banner.indicator?.onPageSelected(realPage)

            if (bannerList == null || realPage >= bannerList.size) {
                return
            }

            trackBannerItem(bannerList, realPage)
        } else {
            // 如果position不等于lastPosition，并且只有一个卡片时，则上报数据
            if (lastPosition != position && bannerList != null && bannerList.size == 1) {
                trackBannerItem(bannerList, 0)
            }
            // Non-drag selections of a multi-card banner, such as the idle jump off an edge copy,
            // are never reported, which keeps that jump from counting as a second exposure.
            lastPosition = position
        }
    }

    private fun trackBannerItem(bannerList: List<MonthInternetServiceItemViewModel>, realPage: Int) {
        // Exposure is reported only when showViewNow is 1. Each report sends the card's track list
        // to BannerMonitorHelper and a show event with the card name to DataReport.
        if (CalendarPreferences.getInstance().showViewNow == 1) {
            // realPage must be a valid index of bannerList; the drag path in onPageSelected checks
            // this before calling.
            val netCardModel = bannerList[realPage].netCardModel

            val tracks = netCardModel?.tracksInfo?.tracks

            BannerMonitorHelper.reportTrackUrls(tracks)

            val cardName = bannerList[realPage].cardItem?.cardConfigInfo?.name

            DataReport.reportSubContentCardShow(
                AppContextHolder.getContext(),
                "banner subscription services",
                cardName,
                "recommended services"
            )
        } else {
            Logger2.x(
                TAG,
                "bannerBuryPoint showViewNow: " + CalendarPreferences.getInstance().showViewNow
            )
        }
    }
}
