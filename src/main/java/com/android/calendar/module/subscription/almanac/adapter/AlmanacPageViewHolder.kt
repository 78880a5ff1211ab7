/*
 * Holds a plain almanac page. On each bind it sets the almanac and view model on the binding and
 * flushes them at once. It then sets the date text size to dp_46 and moves the caller's layout
 * listener onto the date-change container.
 */
package com.android.calendar.module.subscription.almanac.adapter

import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import com.android.calendar.module.subscription.almanac.model.AlmanacModel
import com.android.calendar.module.subscription.almanac.viewmodel.AlmanacDetailViewModel
import com.coloros.calendar.databinding.PageAlmanacBinding
import com.coloros.calendar.utils.ResourcesUtils.getDimension2
import com.oplus.calendar.R

class AlmanacPageViewHolder(
    val binding: PageAlmanacBinding,
    private val almanacDetailViewModel: AlmanacDetailViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bindAlmanac(almanac: AlmanacModel, onLayoutChangeListener: View.OnLayoutChangeListener) {
        binding.almanac = almanac
        binding.almanacDetailViewModel = almanacDetailViewModel
        binding.executePendingBindings()

        // 适配调整日期数值文本大小
        binding.almanacContent.date.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            binding.almanacContent.date.context.getDimension2(R.dimen.dp_46)
        )
        // Removing first keeps a recycled holder from stacking duplicate listeners.
        binding.almanacContent.clChangeDate.removeOnLayoutChangeListener(onLayoutChangeListener)
        binding.almanacContent.clChangeDate.addOnLayoutChangeListener(onLayoutChangeListener)
    }
}
