/*
 * Feeds a looping banner from dataList. With two or more items, it adds a copy of the last item
 * before the first and a copy of the first item after the last, so a pager can wrap around; with
 * zero or one item, it shows just the items. Edge copies use a shadow layout and holder and are
 * bound one second later, while real items are bound at once through a position-to-index mapping.
 * Each real-item holder receives the current show and dismiss callbacks when it is created, so
 * setCallbacks only reaches holders made after it runs.
 */
package com.android.calendar.ui.main.calendar.month.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel
import com.garberex.appcompat.banner.COUIBannerUtil
import com.garberex.appcompat.recyclerview.COUIBaseAdapter
import com.garberex.appcompat.recyclerview.COUIBaseViewHolder
import com.oplus.calendar.R
import log.Logger2

class RecommendServiceCardAdapter(
    var dataList: List<MonthInternetServiceItemViewModel>
) : COUIBaseAdapter<MonthInternetServiceItemViewModel, COUIBaseViewHolder<MonthInternetServiceItemViewModel>>() {

    companion object {

        private const val TAG = "RecommendServiceCardAdapter2"

        /**
         * The three values only need to differ from each other; head and footer both get the
         * shadow layout and holder.
         */
        private const val HEAD_TYPE = 101

        private const val FOOTER_TYPE = 102

        private const val MIDDLE_TYPE = 103

    }

    /**
     * Number of data items, not counting the edge copies.
     */
    fun getRealCount() = dataList.size

    /**
     * Maps an adapter position to a dataList index, always with looping on.
     */
    fun getRealPosition(p: Int) = COUIBannerUtil.getRealPosition(true, p, getRealCount())

    private var recyclerView: RecyclerView? = null

    /**
     * No-op defaults until setCallbacks replaces them.
     */
    private var showCallback: () -> Unit = {}

    private var dismissCallback: () -> Unit = {}

    fun setCallbacks(showCallback: () -> Unit, dismissCallback: () -> Unit) {
        this.showCallback = showCallback
        this.dismissCallback = dismissCallback
    }

    override fun getItemCount(): Int {
        // Example: 3 items give 5 positions, where 0 and 4 are copies; 1 item gives 1 position,
        // and 0 items give none.
        return if (getRealCount() > 1) {
            getRealCount() + 2
        } else {
            getRealCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A single item has no copies, so its position 0 is a normal item.
        if (getRealCount() == 1) {
            return MIDDLE_TYPE
        }

        return when (position) {
            0 -> {
                HEAD_TYPE
            }
            itemCount - 1 -> {
                FOOTER_TYPE
            }
            else -> {
                MIDDLE_TYPE
            }
        }
    }

    override fun getList(): List<MonthInternetServiceItemViewModel> {
        return dataList
    }

    override fun setList(list: List<MonthInternetServiceItemViewModel>?) {
        super.setList(list)
    }

    private fun createBannerView(parent: ViewGroup) : View {
        val inflater = LayoutInflater.from(parent.context)
        val bannerView: View = inflater.inflate(R.layout.item_month_internet_service_banner, parent, false)
        bannerView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        return bannerView
    }

    private fun createShadowView(parent: ViewGroup) : View {
        val inflater = LayoutInflater.from(parent.context)
        val bannerView: View = inflater.inflate(R.layout.item_month_internet_service_shadow, parent, false)
        bannerView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        return bannerView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): COUIBaseViewHolder<MonthInternetServiceItemViewModel> {
        Logger2.h(TAG, "onCreateViewHolder -> viewType = $viewType")
        // A pool size of 0 for this view type stops RecyclerView from keeping such holders for
        // reuse. This is skipped while recyclerView is null, which is before attachment or after
        // any holder detaches.
        recyclerView?.recycledViewPool?.setMaxRecycledViews(viewType, 0)
        return when (viewType) {
            HEAD_TYPE, FOOTER_TYPE -> {
                ShadowServiceCardViewHolder(createShadowView(parent))
            }
            else -> {
                ServiceCardViewHolder(createBannerView(parent), showCallback,
                    dismissCallback)
            }
        }
    }

    override fun onBindViewHolder(
        holder: COUIBaseViewHolder<MonthInternetServiceItemViewModel>,
        position: Int
    ) {
        // Marking the holder not recyclable keeps it from being handed to another position.
        holder.setIsRecyclable(false)
        Logger2.h(TAG, "onBindViewHolder -> viewType = ${getItemViewType(position)}")
        when (getItemViewType(position)) {
            HEAD_TYPE -> {
                // The copy is filled one second after binding, and dataList is read when the delay
                // ends, so a list replaced in the meantime is the one used.
                holder.itemView.postDelayed({
                    bindHeadItem(holder, position)
                }, 1000)
            }
            FOOTER_TYPE -> {
                holder.itemView.postDelayed({
                    bindFooterItem(holder, position)
                }, 1000)
            }
            MIDDLE_TYPE -> {
                // Adapter positions include the leading copy when there are two or more items, so
                // the position is converted to a dataList index before lookup.
                val wrapPosition = getRealPosition(position)
                val serviceCardViewHolder = holder as ServiceCardViewHolder
                serviceCardViewHolder.bind(dataList[wrapPosition], wrapPosition)
            }
        }
    }

    private fun bindHeadItem(
        holder: COUIBaseViewHolder<MonthInternetServiceItemViewModel>,
        position: Int
    ) {
        // The head copy shows the last data item; the empty check matters because dataList may
        // have changed during the one-second delay.
        if (dataList.isNotEmpty()) {
            val serviceCardViewHolder = holder as ShadowServiceCardViewHolder
            serviceCardViewHolder.bind(
                dataList[getRealCount() - 1],
                getRealPosition(position)
            )
        } else {
            Logger2.o(TAG, "dataList is empty, cannot bind view holder for HEAD_TYPE")
        }
    }

    private fun bindFooterItem(
        holder: COUIBaseViewHolder<MonthInternetServiceItemViewModel>,
        position: Int
    ) {
        if (dataList.isNotEmpty()) {
            val serviceCardViewHolder = holder as ShadowServiceCardViewHolder
            // The footer copy shows the first data item, so scrolling past the end lands on a view
            // that matches the start.
            serviceCardViewHolder.bind(dataList[0], getRealPosition(position))
        } else {
            Logger2.o(TAG, "dataList is empty, cannot bind view holder for FOOTER_TYPE")
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so onCreateViewHolder can set pool sizes on this RecyclerView.
        this.recyclerView = recyclerView
    }

    override fun onViewDetachedFromWindow(holder: COUIBaseViewHolder<MonthInternetServiceItemViewModel>) {
        super.onViewDetachedFromWindow(holder)
        // Cleared when any single holder detaches, not only when the adapter itself is detached.
        this.recyclerView = null
    }
}
