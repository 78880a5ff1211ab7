/*
 * Lists the drawer's calendars as grouped cards: index 1 items become account header rows, and
 * index 2, 3 and 4 items become calendar rows that share one row layout. Card backgrounds and
 * dividers depend on where a row sits between two headers, which getCardPosition works out from
 * its neighbours. A tap on a calendar row is passed to the registered OnItemClickListener with
 * code 2, 3 or 4 and the item, and updateItems replaces the whole list and redraws it.
 */
package com.android.calendar.ui.main.mine

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.CalendarInfo
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.oplus.calendar.R
import app.util.MetaDataUtils

class LeftDrawerAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<CalendarInfo> = ArrayList()
    private var listener: OnItemClickListener? = null
    private var viewType = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // 1: 账户标题, 2: 账户日历, 3: 个人日历, 4: 工作日历
    override fun getItemViewType(position: Int): Int {
        // The viewType field is kept between calls, so an index outside 1 to 4 returns the type
        // set by the previous call.
        when (items[position].getIndex()) {
            1 -> {
                viewType = 1
            }
            2 -> {
                viewType = 2
            }
            3 -> {
                viewType = 3
            }
            4 -> {
                viewType = 4
            }
            else -> {}
        }
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val calendarInfo = items[position]
        val cardPosition: Int = getCardPosition(calendarInfo, position)
        // Only start and middle rows of a group show a divider; last, lone and header rows leave
        // it invisible, which still takes up space.
        val visibility: Int = if ((cardPosition == 1) ||
                (cardPosition == 2)) View.VISIBLE else View.INVISIBLE
        COUICardListHelper.setItemCardBackground(holder.itemView, cardPosition)

        // Branches on the holder's own view type.
        when (holder.itemViewType) {
            2 -> {
                bindAccountCalendar(holder as OtherCalendarViewHolder, calendarInfo, visibility)
            }
            1 -> {
                (holder as HeaderViewHolder).run {
                    nameView.text = calendarInfo.getAccountName()
                    // Headers for accounts other than the local one get the dimen minimum height;
                    // the local account header's minimum height is set to 0.
                    if (calendarInfo.getAccountName() != mContext.getString(R.string.local_account_name)) {
                        val minimumHeight: Int = ResourcesUtils.getResources3()
                                .getDimensionPixelSize(R.dimen.left_drawer_header_height)
                        itemView.minimumHeight = minimumHeight
                    } else {
                        itemView.minimumHeight = 0
                    }

                }
            }
            4 -> {
                bindOtherCalendar(holder as OtherCalendarViewHolder, calendarInfo,
                                       4, visibility)
            }
            3 -> {
                bindOtherCalendar(holder as OtherCalendarViewHolder, calendarInfo,
                                       3, visibility)
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(mContext)
        // Types 2, 3 and 4 share the calendar row layout, and any other type, header type 1
        // included, gets the header layout.
        if ((viewType == 2) ||
                (viewType == 3) ||
                (viewType == 4)) {
            holder = OtherCalendarViewHolder(inflater.inflate(
                    R.layout.item_calendar_mine_other_calendar, parent, false))
        } else {
            holder = HeaderViewHolder(inflater.inflate(
                    R.layout.item_calendar_left_draw_header, parent, false))
        }
        return holder
    }

    private fun getCardPosition(bean: CalendarInfo, position: Int): Int {
        // Headers return 0. A calendar row returns 1 when it opens a group that has more rows, 2
        // in the middle, 3 when it closes a group, and 4 when it is alone between headers or list
        // ends. For example, with [header, A, B, C, header, D], A is 1, B is 2, C is 3 and D is 4.
        if (bean.getIndex() == 1) {
            return 0
        }
        val previousPosition = position - 1
        val nextPosition = position + 1

        val beforeBean = if (previousPosition in items.indices) items[previousPosition] else null
        val nextBean = if (nextPosition in items.indices) items[nextPosition] else null

        // A missing previous item counts the same as a header before the row, so the first list
        // item can open a group.
        if (((beforeBean != null) && (beforeBean.getIndex() == 1)) ||
                (beforeBean == null)) {
            if ((nextBean != null) &&
                    (nextBean.getIndex() != 1)) {
                // 处于起始位置
                return 1
            }
        }

        if ((beforeBean != null) && (beforeBean.getIndex() != 1) &&
                (nextBean != null) && (nextBean.getIndex() != 1)) {
            // 处于中间
            return 2
        }

        // Reaching the else branch means neither neighbour is a calendar row, so the row is alone
        // in its group.
        return if ((beforeBean != null) && (beforeBean.getIndex() != 1) &&
                ((nextBean == null) || (nextBean.getIndex() == 1))) {
            3
        }else {
            4
        }
    }

    private fun bindAccountCalendar(holder: OtherCalendarViewHolder,
                                    item: CalendarInfo, visibility: Int) {
        // The checks run in this order, so an email-style account type wins over every later
        // check. An item that matches none has its icon, title and subtitle cleared here.
        if (item.getEntity().getAccountType() != null &&
                (item.getEntity().getAccountType().contains(".exchange") ||
                item.getEntity().getAccountType().startsWith(".outlook.USER_ACCOUNT") ||
                item.getEntity().getAccountType().startsWith("com.android.email"))) {
            holder.icon.setImageResource(R.drawable.email_icon)
            holder.titleView.setText(R.string.email_account_13new)
            holder.subtitleView.text = item.getDisplayName()
        } else if ((item.getEntity().getAccountType() != null) &&
                (item.getEntity().getAccountType() == mContext.resources.getString(R.string.account_type))) {
            if ((item.getAccountName() != null) &&
                    (item.getAccountName() == mContext.getString(R.string.dingding_calendar_only_cn))) {
                holder.icon.setImageResource(R.drawable.dingding_logo_icon) //钉钉日历
                holder.titleView.text = item.getAccountName()
            } else {
                holder.icon.setImageResource(R.drawable.caldav_icon) //caldav账户
                holder.titleView.text = mContext.resources
                        .getString(R.string.caldav_account_13new)
            }
            holder.subtitleView.text = item.getDisplayName()
        } else if (item.getEntity().getIsSubscribe() != null &&
                item.getEntity().getIsSubscribe() == 1) {
            if (item.getEntity().getSubscribeUrl() != null &&
                    item.getEntity().getSubscribeUrl().startsWith(getTtEventsUrl())) {
                holder.icon.setImageResource(R.drawable.ic_teamtalk) //team talk url订阅
                holder.titleView.setText(R.string.tt_calendar)
            } else {
                holder.icon.setImageResource(R.drawable.ic_url_calendar) //url订阅
                holder.titleView.setText(R.string.url_calendar)
            }
            holder.subtitleView.text = item.getDisplayName()
        } else if (item.getEntity().getAccountType() == "com.google") {
            holder.icon.setImageResource(R.drawable.ic_google)
            holder.titleView.text = "Google"
            // Unlike the other branches, the subtitle here is the entity's account name rather
            // than the display name.
            holder.subtitleView.text = item.getEntity().getAccountName()
        } else {
            holder.icon.setImageDrawable(null)
            holder.titleView.text = ""
            holder.subtitleView.text = ""
        }
        holder.dividerView.visibility = visibility
        holder.rootLayout.setOnClickListener({ view ->
            if (listener != null) {
                // Every account calendar row reports code 2, whatever branch set its icon and
                // title.
                listener!!.onItemSelected(2, item)
            }
        })
    }

    private fun bindOtherCalendar(holder: OtherCalendarViewHolder,
                                  item: CalendarInfo, mType: Int, visibility: Int) {
        // Only type 3 gets the personal icon and title; every other type, as passed here 4, gets
        // the work ones.
        if (mType == 3) {
            holder.icon.setImageResource(R.drawable.personal_calendar_icon)
        } else {
            holder.icon.setImageResource(R.drawable.ic_work_calendar)
        }

        // These rows show no subtitle, so only the icon and title stay visible.
        holder.subtitleView.visibility = View.GONE
        holder.titleView.text = if (mType == 3)
                mContext.resources.getString(R.string.personal_calendar) else
                     mContext.resources.getString(R.string.work_calendar)

        holder.dividerView.visibility = visibility
        holder.rootLayout.setOnClickListener {v: View ->
            if (listener != null) {
                // The reported code is the row's own type, 3 or 4, so the listener can tell
                // personal from work calendars.
                listener!!.onItemSelected(mType, item)
            }
        }
    }

    inner class OtherCalendarViewHolder : RecyclerView.ViewHolder {
        var icon: ImageView
        var titleView: TextView
        var subtitleView: TextView
        var dividerView: View
        var rootLayout: LinearLayout

        constructor(itemView: View) : super(itemView) {
            rootLayout = itemView.findViewById(R.id.other_calendar)
            icon = itemView.findViewById(R.id.image)
            titleView = itemView.findViewById(R.id.title)
            subtitleView = itemView.findViewById(R.id.sub_title)
            dividerView = itemView.findViewById(R.id.line_divider)
        }
    }

    inner class HeaderViewHolder: RecyclerView.ViewHolder {
        var nameView: TextView

        constructor(itemView: View) : super(itemView) {
            nameView = itemView.findViewById(R.id.tv_nickName)
        }
    }

    /**
     * 更新列表
     * @param list 新的列表
     */
    fun updateItems(list: List<CalendarInfo>) {
        // The list is refilled in place and redrawn in full, so card positions and dividers are
        // worked out again for every row.
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 点击回调接口
     */
    interface OnItemClickListener {
        fun onItemSelected(leftDrawerItems: Int, calendarInfo: CalendarInfo)
    }

    /**
     * 注册事件
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Passing null removes the listener, after which taps on rows do nothing.
        this.listener = listener
    }

    companion object {
        private const val TT_EVENTS_URL = "/api/events"

        /**
         * The prefix is the ttCalendarHost meta-data value followed by /api/events, and it is
         * built again on each call.
         */
        fun getTtEventsUrl(): String =
                MetaDataUtils.getMetaDataString("ttCalendarHost") + TT_EVENTS_URL
    }
}
