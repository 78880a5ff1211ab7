/*
 * Wraps an inflated suggested-task group view that stays detached until attachAt inserts it at a
 * given index, and detach can remove it again. Data reaches the layout through data binding via
 * setTodoData. Taps on the title area are forwarded to the optional callback registered with
 * setOnTitleClick.
 */
package com.android.calendar.ui.main.calendar.todo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import com.coloros.calendar.databinding.TodoSuggestTaskGroupLayoutBinding
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R

class TodoSuggestTaskGroup(private val parent: ViewGroup) {

    val binding = TodoSuggestTaskGroupLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    private var onTitleClick: (() -> Unit)? = null

    init {
        binding.clMainTitleLayout.setOnClickDelay {
            // The callback is read at tap time, so it can be set after construction, and a null
            // callback makes taps do nothing.
            onTitleClick?.invoke()
        }
    }

    fun attachAt(index: Int) {
        if (binding.root.parent == null) {
            parent.addView(binding.root, index)
        }
    }

    fun setTodoData(todoData: TodoData) {
        binding.todoData = todoData
    }

    fun detach() {
        parent.removeView(binding.root)
    }

    fun setOnTitleClick(callback: (() -> Unit)?) {
        this.onTitleClick = callback
    }

    /**
     * Types 1 and any unlisted value give 16dp and type 2 gives 24dp, while type 3 uses
     * CommonUtils.getUIConfigScaled with 0 and 0.25 instead of a fixed dimension; the same value
     * goes to both sides, and nothing changes while detached.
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
                3 -> CommonUtils.getUIConfigScaled(binding.root.context, 0, 0.25)
                else -> ResourcesUtils.getDimension3(R.dimen.dp_16)
            }
            marginStart = dimension.toInt()
            marginEnd = dimension.toInt()
            binding.root.layoutParams = this
        }
    }
}
