/*
 * Shows card style previews, each inside a shared item frame whose content is swapped in on bind
 * from a pool of inflated style layouts. The type string given at construction picks the layout
 * set: TYPE_FZ uses each style's layoutId, and any other value uses its fastLayout, with
 * TYPE_QUICK also resizing the root view. Selection is driven from outside through
 * updateSelection, and taps only report the style model to the listener.
 */
package com.coloros.calendar.app.event.eventcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.TextSizeUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.oplus.calendar.R
import java.util.LinkedList

class CardStyleAdapter(private val context: Context?, private val type: String) : RecyclerView.Adapter<CardStyleAdapter.CardStyleViewHolder>() {
    private var styles: MutableList<CardStyleModel> = mutableListOf()
    private var itemClickListener: ((CardStyleModel) -> Unit)? = null


    // Inflated style views per layout id, reused once they are detached from a parent
    private val recycledViews: MutableMap<Int, LinkedList<View>> = mutableMapOf()
    private val inflater = LayoutInflater.from(context)
    fun setStyles(data: List<CardStyleModel>) {
        val list = styles
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((CardStyleModel) -> Unit)?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return styles.size
    }

    /**
     * Uses the same flip-only rule as the background adapter: only rows whose checked flag changes
     * are redrawn, and every row matching cardStyle ends up checked.
     */
    fun updateSelection(cardStyle: CardStyleType) {
        styles.forEachIndexed { index, cardStyleModel ->
            if (cardStyleModel.styleType == cardStyle && !cardStyleModel.checked) {
                cardStyleModel.checked = true
                notifyItemChanged(index)
            } else if (cardStyleModel.checked && cardStyleModel.styleType != cardStyle) {
                cardStyleModel.checked = false
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Returns the first pooled view of this layout that has no parent, or else inflates a new one
     * and adds it to the pool; e.g. three rows shown at once with one layout leave three pooled
     * views. The pool never shrinks.
     */
    fun obtainView(parent: ViewGroup, layout: Int): View {
        val queue = recycledViews.getOrPut(layout) { LinkedList() }
        return queue.find { it.parent == null } ?: inflater.inflate(layout, parent, false).also {
            queue.add(it)
        }
    }

    override fun onBindViewHolder(holder: CardStyleViewHolder, position: Int) {
        val style = this.styles[position]
        if (type == TYPE_QUICK) {
            val layoutParams = holder.rootView.layoutParams as ViewGroup.LayoutParams
            // Quick mode fixes the root view at 120 by 60 dp and needs a non-null context.
            layoutParams.width = DeviceHelper.dpToPx(context!!, 120f).toInt()
            layoutParams.height = DeviceHelper.dpToPx(context, 60f).toInt()
            holder.rootView.layoutParams = layoutParams
        }
        holder.itemView.isSelected = style.checked
        (holder.itemView as? ConstraintLayout)?.apply {
            val styleLayout = if (type == TYPE_FZ) {
                style.styleType.layoutId
            } else {
                style.styleType.fastLayout
            }
            // Removing the old child first frees it, so obtainView can hand the same view back
            // when the layout is unchanged.
            removeAllViews()
            addView(obtainView(this, styleLayout))
        }

        (holder.itemView.findViewById<AppCompatTextView>(R.id.textView2)).let {
            TextSizeUtils.setTextSizeLevel2(it.context, R.dimen.sp_24, it)
        }

        holder.itemView.setOnClickDelay {
            itemClickListener?.invoke(style)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardStyleViewHolder {
        val view = inflater.inflate(
            R.layout.item_card_style_layout,
            parent,
            false
        )
        return CardStyleViewHolder(view)
    }

    inner class CardStyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: ConstraintLayout = this.itemView.findViewById(R.id.root_view)
    }

    companion object {
        /**
         * Values for the type constructor argument; the code compares type only against these two.
         */
        const val TYPE_QUICK = "type_quick"
        const val TYPE_FZ = "type_fz"
    }
}
