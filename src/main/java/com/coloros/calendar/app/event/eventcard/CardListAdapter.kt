/*
 * Lists card dates as single-select rows with a checkbox, plus an empty holiday row with a
 * subscribe action, and builds each row's title and day-count text from the item's converted data
 * model. ListAdapter diffs submitted lists with CardDiffCallback, and each item's viewType picks
 * the row kind, with 2 routed to the empty layout. A row tap first moves the selection through
 * updateCheckedItem and then reports the view id and bound model to the click listener. The
 * subscribe tap reports its id with a null model. SelectDateViewHolder also tells the divider
 * decoration where dividers go.
 */
package com.coloros.calendar.app.event.eventcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.checkbox.COUICheckBox
import app.eventcard.model.CheckCardDateModel
import com.oplus.calendar.R
import kotlin.math.abs

class CardListAdapter(val context: Context) : ListAdapter<CheckCardDateModel, RecyclerView.ViewHolder>(CardDiffCallback()) {

    private val inflate by lazy { LayoutInflater.from(context) }
    private var itemClickListener: ((Int, CheckCardDateModel?) -> Unit)? = null
    /**
     * Delegates to COUICardListHelper for the row's place within a card group of count items.
     */
    fun positionInGroup(count: Int, position: Int): Int {
        return COUICardListHelper.getPositionInGroup(count, position)
    }

    fun setItemClickListener(listener: ((Int, CheckCardDateModel?) -> Unit)?) {
        this.itemClickListener = listener
    }

    // Keeps a single item selected and runs the block when the clicked item ends up selected
    private fun updateCheckedItem(position: Int, block: () -> Unit) {
        // Walks the whole current list: other selected items are cleared and redrawn, the clicked
        // item is set and redrawn if needed, and block runs once for the clicked index whether it
        // was already selected or not. If position matches no index, e.g. -1, every item is
        // deselected and block never runs. Selection is written into the list's models directly
        // rather than by submitting a new list.
        currentList.forEachIndexed { index, checkCardDateModel ->
            if (checkCardDateModel.select && position != index) {
                checkCardDateModel.select = false
                notifyItemChanged(index)
            } else if (!checkCardDateModel.select && position == index) {
                checkCardDateModel.select = true
                notifyItemChanged(index)
                block()
            } else if (checkCardDateModel.select && position == index) {
                block()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // View type 2 is the empty holiday item
        if (viewType == 2) {
            // Binding stops if the holder does not match the view type.
            if (holder !is SubscribeViewHolder) return

            COUICardListHelper.setItemCardBackground(holder.itemView, 4)
            return
        }

        val item = getItem(position)
        if (holder !is SelectDateViewHolder) return

        // The tag carries the bound model, so the click handler, created once per holder, hands
        // the current item to the listener.
        holder.itemView.tag = item
        // A selected item gives checkbox state 2, otherwise 0.
        val checkState = if (item.select) {
            2
        } else {
            0
        }
        holder.checkBox.setState(checkState)
        with(item.covertDataModel) {
            when (type) {
                // With isCountDown and yearDiff above zero, the title is a plural built from
                // title3 and yearDiff; e.g. yearDiff 3 picks the quantity-3 form. Otherwise the
                // title is title3 alone.
                CardType.BIRTHDAY.type -> {
                    val isOverYear = yearDiff > 0
                    if (isCountDown && isOverYear) {
                        holder.titleView.text =
                            context.resources.getQuantityString(
                                R.plurals.birthday_date_years2,
                                yearDiff,
                                title3,
                                yearDiff
                            )
                    } else {
                        holder.titleView.text = title3
                    }
                    // Without count-down, dayDiff 0 shows today and any other value shows
                    // daysUntil days. With count-down, a positive dayDiff shows days after and
                    // zero or negative shows today.
                    if (!isCountDown) {
                        if (dayDiff == 0) {
                            holder.descView.text = context.resources.getString(R.string.today)
                        } else {
                            holder.descView.text =
                                context.resources.getQuantityString(
                                    R.plurals.card_day_number,
                                    daysUntil,
                                    daysUntil
                                )
                        }
                    } else {
                        if (dayDiff > 0) {
                            holder.descView.text =
                                context.resources.getQuantityString(
                                    R.plurals._day_after_number,
                                    dayDiff,
                                    dayDiff
                                )
                        } else {
                            holder.descView.text = context.resources.getString(R.string.today)
                        }
                    }
                }

                // Follows the same rules as the birthday branch, with its own years plural for the
                // title.
                CardType.ANNIVERSARY.type -> {
                    val isOverYear = yearDiff > 0
                    if (isCountDown && isOverYear) {
                        holder.titleView.text =
                            context.resources.getQuantityString(
                                R.plurals.birthday_date_years_year,
                                yearDiff,
                                title3,
                                yearDiff
                            )
                    } else {
                        holder.titleView.text = title3
                    }
                    if (!isCountDown) {
                        if (dayDiff == 0) {
                            holder.descView.text = context.resources.getString(R.string.today)
                        } else {
                            holder.descView.text =
                                context.resources.getQuantityString(
                                    R.plurals.card_day_number,
                                    daysUntil,
                                    daysUntil
                                )
                        }
                    } else {
                        if (dayDiff > 0) {
                            holder.descView.text =
                                context.resources.getQuantityString(
                                    R.plurals._day_after_number,
                                    dayDiff,
                                    dayDiff
                                )
                        } else {
                            holder.descView.text = context.resources.getString(R.string.today)
                        }
                    }
                }

                // Count-down cards also give a negative dayDiff its own text: dayDiff -3 uses the
                // days-before plural, with abs giving 3.
                CardType.COUNTDOWN.type -> {
                    holder.titleView.text = title3
                    if (dayDiff > 0) {
                        holder.descView.text =
                            context.resources.getQuantityString(
                                R.plurals._day_after_number,
                                dayDiff,
                                dayDiff
                            )
                    } else if (dayDiff < 0) {
                        holder.descView.text =
                            context.resources.getQuantityString(
                                R.plurals._day_befor_number,
                                abs(dayDiff),
                                abs(dayDiff)
                            )
                    } else {
                        holder.descView.text = context.resources.getString(R.string.today)
                    }
                }

                else -> {
                    // Any other type shows days after for a positive dayDiff and today for zero or
                    // less.
                    holder.titleView.text = title3
                    if (dayDiff > 0) {
                        holder.descView.text =
                            context.resources.getQuantityString(
                                R.plurals._day_after_number,
                                dayDiff,
                                dayDiff
                            )
                    } else {
                        holder.descView.text = context.resources.getString(R.string.today)
                    }
                }
            }
        }

        // The card background comes from the item's displayMode value.
        COUICardListHelper.setItemCardBackground(holder.itemView, item.displayMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 inflates the empty holiday layout; every other type gets the date row.
        if (viewType == 2) {
            val view = inflate.inflate(R.layout.item_card_holiday_empty, parent, false)
            val holder = SubscribeViewHolder(view)
            // Only the subscribe text view is clickable here, and the listener gets its view id
            // and no model.
            holder.subscribeView.setOnClickListener {
                itemClickListener?.invoke(it.id, null)
            }
            return holder
        } else {
            val view = inflate.inflate(R.layout.item_card_select_date, parent, false)
            val holder = SelectDateViewHolder(view)
            holder.itemView.setOnClickListener { clickView ->
                updateCheckedItem(holder.layoutPosition) {
                    itemClickListener?.invoke(clickView.id, clickView.tag as CheckCardDateModel)
                }
            }
            return holder
        }
    }

    /**
     * Row for one date item; it also answers the COUI divider decoration.
     */
    inner class SelectDateViewHolder(private var rootView: View) :
        RecyclerView.ViewHolder(rootView),
        COUIRecyclerView.ICOUIDividerDecorationInterface {
        var titleView: TextView = rootView.findViewById(R.id.tv_title)
        var descView: TextView = rootView.findViewById(R.id.tv_desc)
        var checkBox: COUICheckBox = rootView.findViewById(R.id.cb_select)

        /**
         * Both divider insets reuse this one size, read once per holder.
         */
        private val dividerInset = context.resources.getDimensionPixelSize(R.dimen.dp_32)

        override fun drawDivider(): Boolean {
            // The last row in the adapter never draws a divider.
            if ((itemCount - 1) == bindingAdapterPosition) {
                return false
            }

            // Inside a COUICardListSelectedItemLayout, a divider is drawn only when the helper's
            // group position is 1 or 2; any other root always draws one.
            return if (rootView is COUICardListSelectedItemLayout) {
                val position =
                    COUICardListHelper.getPositionInGroup(itemCount, bindingAdapterPosition)
                position == 1 || position == 2
            } else {
                true
            }
        }

        override fun getDividerStartInset(): Int {
            return dividerInset
        }

        override fun getDividerEndInset(): Int {
            return dividerInset
        }
    }

    /**
     * Holder for the empty holiday row; it only exposes the subscribe view.
     */
    inner class SubscribeViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var subscribeView: TextView = rootView.findViewById(R.id.tv_subscribe)
    }
}
