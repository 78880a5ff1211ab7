/*
 * Shows RepeatType items as a card-style RecyclerView list, binding non-custom items to a
 * checkable row (view type 0) and custom items to a row with summaries (view type 1). Each bound
 * row's tag holds its current item, and the click listeners set once per holder read that tag.
 * Plain rows pass through selectPosition, which leaves only the clicked item checked before
 * onItemSelected fires. Custom rows call onItemSelected directly and leave checked states alone.
 * Card backgrounds and dividers follow the row's place in the group as reported by
 * COUICardListHelper.
 */
package com.android.calendar.todo

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.coloros.calendar.databinding.ItemRepeatCustomSelecionNewBinding
import com.coloros.calendar.databinding.ItemRepeatTypeSelecionNewBinding
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.coloros.calendar.foundation.utillib.extension.setVisibleOrHidden
import com.oplus.calendar.R

class RepeatTypeAdapter(
    context: Context
) : ListAdapter<RepeatType, RecyclerView.ViewHolder>(RepeatTypeDiffCallback()) {

    /**
     * The inflater is created on first use from the constructor's context, so the adapter keeps a
     * reference to that context.
     */
    private val inflater: LayoutInflater by lazy { createInflater(context) }

    /**
     * When this is null, clicks on plain rows still update the checks but nothing else happens.
     */
    var onItemSelected: ((RepeatType) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The tag is set before binding so a recycled holder's listener reads the item now at this
        // position, not the one it was created for.
        holder.itemView.tag = item
        when (holder) {
            is TypeViewHolder -> holder.bind(item)
            is CustomViewHolder -> holder.bind(item)
        }
        COUICardListHelper.setItemCardBackground(
            holder.itemView,
            getGroupPosition(itemCount, position)
        )
    }

    fun getGroupPosition(itemCount: Int, position: Int): Int {
        return COUICardListHelper.getPositionInGroup(itemCount, position)
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isCustom) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> TypeViewHolder(ItemRepeatTypeSelecionNewBinding.inflate(inflater, parent, false))
            1 -> CustomViewHolder(ItemRepeatCustomSelecionNewBinding.inflate(inflater, parent, false))
            else -> TypeViewHolder(ItemRepeatTypeSelecionNewBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Changes isChecked on the items of currentList in place and redraws only rows whose state
     * changed. With A checked in [A, B, C], position 2 unchecks A, checks C, redraws rows 0 and 2
     * and runs callback once. Position 0 runs callback without redrawing anything. A position
     * matching no index, such as -1, leaves every item unchecked and never runs callback.
     */
    fun selectPosition(position: Int, callback: () -> Unit) {
        currentList.forEachIndexed { index, item ->
            when {
                item.isChecked && position != index -> {
                    item.isChecked = false
                    notifyItemChanged(index)
                }
                !item.isChecked && position == index -> {
                    item.isChecked = true
                    notifyItemChanged(index)
                    callback.invoke()
                }
                item.isChecked && position == index -> {
                    callback.invoke()
                }
            }
        }
    }

    inner class TypeViewHolder(private val binding: ItemRepeatTypeSelecionNewBinding): RecyclerView.ViewHolder(binding.root),
        COUIRecyclerView.ICOUIDividerDecorationInterface {

        private val dividerInset = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_32)

        init {
            // layoutPosition is read at click time. onItemSelected runs only through
            // selectPosition's callback, after the checks are updated.
            itemView.setOnClickListener { view ->
                handleClick(this@RepeatTypeAdapter, layoutPosition) {
                    (view.tag as RepeatType).let {
                        onItemSelected?.invoke(it)
                    }
                }
            }
        }

        override fun getDividerStartInset(): Int {
            return dividerInset
        }

        override fun getDividerEndInset(): Int {
            return dividerInset
        }

        /**
         * No divider is drawn under the last row. Inside a card layout, a divider is drawn only
         * where getPositionInGroup returns 1 or 2, and in any other layout it is always drawn.
         */
        override fun drawDivider(): Boolean {
            return if (itemCount - 1 == bindingAdapterPosition) {
                false
            } else if (itemView is COUICardListSelectedItemLayout) {
                val pos = COUICardListHelper.getPositionInGroup(
                    itemCount,
                    bindingAdapterPosition
                )
                pos == 1
                        || pos == 2
            } else {
                true
            }
        }

        fun bind(repeatType: RepeatType) {
            binding.check.text = itemView.resources.getString(repeatType.title)
            binding.check.isChecked = repeatType.isChecked
        }

    }

    inner class CustomViewHolder(private val binding: ItemRepeatCustomSelecionNewBinding) :
        RecyclerView.ViewHolder(binding.root), COUIRecyclerView.ICOUIDividerDecorationInterface {

        private val dividerInset = itemView.context.resources.getDimensionPixelSize(R.dimen.dp_32)

        init {
            // Unlike plain rows, a click here skips selectPosition, so the adapter does not change
            // isChecked.
            itemView.setOnClickListener {
                (it.tag as RepeatType).also { type ->
                    onItemSelected?.invoke(type)
                }
            }
        }

        override fun getDividerStartInset(): Int {
            return dividerInset
        }

        override fun getDividerEndInset(): Int {
            return dividerInset
        }

        override fun drawDivider(): Boolean {
            return if (itemCount - 1 == bindingAdapterPosition) {
                false
            } else if (itemView is COUICardListSelectedItemLayout) {
                val pos = COUICardListHelper.getPositionInGroup(
                    itemCount,
                    bindingAdapterPosition
                )
                pos == 1 || pos == 2
            } else {
                true
            }
        }

        fun bind(repeatType: RepeatType) {

            binding.jumpMark.isChecked = repeatType.isChecked
            binding.listTitle.text = itemView.resources.getString(repeatType.title)
            val summary = repeatType.getSummary()
            val summaryEnd = repeatType.getSummaryEnd()
            binding.listSummary.text = summary
            binding.listSummaryEnd.text = summaryEnd
            // Each summary line is shown only when its text is non-empty; both null and empty text
            // hide it.
            binding.listSummary.setVisibleOrHidden(!TextUtils.isEmpty(summary))
            binding.listSummaryEnd.setVisibleOrHidden(!TextUtils.isEmpty(summaryEnd))

        }
    }

    companion object {
        fun createInflater(context: Context): LayoutInflater {
            return LayoutInflater.from(context)
        }

        /**
         * TypeViewHolder clicks use this to route through selectPosition.
         */
        fun handleClick(adapter: RepeatTypeAdapter, position: Int, callback: () -> Unit) {
            adapter.selectPosition(position, callback)
        }
    }

}
