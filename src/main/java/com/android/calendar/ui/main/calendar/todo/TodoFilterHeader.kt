/*
 * Builds a scrollable row of filter chips, one per TaskFilter entry, inflated at construction and
 * kept detached until attachAt adds it to the parent. Each chip stores its TaskFilter in its view
 * tag, and both selection paths compare against that tag. A tap goes through selectFilterView,
 * which marks only the tapped chip selected, restyles every chip and then reports the filter to
 * the callback. updateSelection applies a selection from outside without the callback and scrolls
 * the chosen chip into view. updateMargin works only after attachment, because it edits the layout
 * params the parent assigned.
 */
package com.android.calendar.ui.main.calendar.todo

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import com.coloros.calendar.databinding.TodoFilterHeadItemLayoutBinding
import com.coloros.calendar.databinding.TodoFilterHeadLayoutBinding
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import app.system.TypefaceUtils

class TodoFilterHeader(private val parent: ViewGroup) {

    val binding = TodoFilterHeadLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    private var onFilterSelected: ((TaskFilter) -> Unit)? = null
    /**
     * Selected chips use this medium-bold face at weight 500, and unselected chips use the regular
     * face below.
     */
    private val boldTypeface = Typeface.create(TypefaceUtils.getSansSerifMediumBold(), 500, false)
    private val regularTypeface = TypefaceUtils.getSansSerifRegular()

    init {
        TaskFilter.entries.forEach { taskFilter ->
            val itemBinding = TodoFilterHeadItemLayoutBinding.inflate(LayoutInflater.from(parent.context), binding.filterLayout, true)
            itemBinding.text.apply {
                setText(taskFilter.titleRes)
                tag = taskFilter
                isSelected = taskFilter == TaskFilter.ALL // 默认全选
                setOnClickDelay {
                    selectFilterView(this)
                }
            }
            updateTypeface(itemBinding.text)
        }
    }

    /**
     * The default of -1 appends at the end, and the parent check turns repeated calls into no-ops
     * instead of letting addView throw for a view that already has a parent.
     */
    fun attachAt(index: Int = -1) {
        if (binding.root.parent == null) {
            parent.addView(binding.root, index)
        }
    }

    /**
     * Unlike a tap, this never invokes onFilterSelected, so it can mirror a filter chosen
     * elsewhere.
     */
    fun updateSelection(taskFilter: TaskFilter) {
        binding.filterLayout.children.forEach {
            val textView = it.findViewById<AppCompatTextView>(R.id.text)
            textView.isSelected = textView.tag == taskFilter
            updateTypeface(textView)
            if (textView.isSelected) {
                // Posting defers the scroll until pending layout has run, so the chip's left
                // offset is current when the scroll view moves to it.
                it.post {
                    binding.scrollview.smoothCOUIScrollTo(it.left, 0)
                }
            }
        }
    }

    private fun selectFilterView(targetView: AppCompatTextView) {
        // A tap on the chip that is already selected stops here, so the callback does not fire
        // again for the same filter.
        if (targetView.isSelected) {
            return
        }
        binding.filterLayout.children.forEach {
            it.findViewById<AppCompatTextView>(R.id.text).apply {
                isSelected = this == targetView
                updateTypeface(this)
            }
        }
        onFilterSelected?.invoke(targetView.tag as TaskFilter)
    }

    fun setOnFilterSelected(callback: ((TaskFilter) -> Unit)?) {
        this.onFilterSelected = callback
    }

    private fun updateTypeface(textView: AppCompatTextView) {
        if (textView.isSelected) {
            textView.typeface = boldTypeface
        } else {
            textView.typeface = regularTypeface
        }
    }

    /**
     * Types 1 and any unlisted value give 16dp, while types 2 and 3 give 24dp on both sides; for
     * example, type 3 sets marginStart and marginEnd to 24dp. A detached header returns early
     * because it has no parent-assigned params yet.
     */
    fun updateMargin(type: Int) {
        if (binding.root.parent == null) {
            return
        }
        val root = binding.root.layoutParams
        val marginLayoutParams = if (root is MarginLayoutParams) root else null
        marginLayoutParams?.apply {
            val dimension = when (type) {
                1 -> ResourcesUtils.getDimension3(R.dimen.dp_16)
                2 -> ResourcesUtils.getDimension3(R.dimen.dp_24)
                3 -> ResourcesUtils.getDimension3(R.dimen.dp_24)
                else -> ResourcesUtils.getDimension3(R.dimen.dp_16)
            }
            marginStart = dimension.toInt()
            marginEnd = dimension.toInt()
            // Assigning the params back is what makes the new margins take effect on the next
            // layout.
            binding.root.layoutParams = this
        }
    }
}
