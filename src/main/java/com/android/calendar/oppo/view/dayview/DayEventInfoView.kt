package com.android.calendar.oppo.view.dayview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.coloros.calendar.app.event.eventinfo.EventInfoViewModel
import com.coloros.calendar.app.event.eventinfo.viewmodel.TodoInfoViewModel
import com.coloros.calendar.databinding.EventInfoViewLayoutBinding
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.calendar.R

class DayEventInfoView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindEventInfo(vm: EventInfoViewModel, todoInfoViewModel: TodoInfoViewModel, owner: LifecycleOwner): EventInfoViewLayoutBinding {
        // The layout is inflated against this view for its layout params but not attached; addView
        // attaches it just after.
        val binding = DataBindingUtil.inflate<EventInfoViewLayoutBinding>(
            LayoutInflater.from(context),
            R.layout.event_info_view_layout,
            this,
            false
        )

        addView(binding.root)
        // The text appearance is set before the color, so the explicit color overrides any color
        // the style carries.
        binding.header.title.setTextAppearance(R.style.couiTextHeadlineM)
        binding.header.title.setTextColor(
            COUIContextUtil.getAttrColor(context, R.attr.couiColorLabelPrimary)
        )
        // The lifecycle owner lets bound LiveData expressions refresh while the owner is active.
        binding.viewModel = vm
        binding.todoViewModel = todoInfoViewModel
        binding.lifecycleOwner = owner
        binding.header.viewModel = vm
        binding.todoRootView.viewModel = todoInfoViewModel
        binding.header.lifecycleOwner = owner
        return binding
    }
}
