/*
 * Builds a settings row from a title and a COUISwitch and makes the whole row the tap target. The
 * view registers itself as its own click listener, so a tap either flips the switch and then calls
 * the outside click listener, or, when the switch is disabled, only reports the refusal.
 * Checked-state changes are forwarded from the switch to one stored listener, whether they come
 * from a tap or from setChecked.
 */
package com.android.calendar.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.coloros.calendar.databinding.ViewCustomCheckboxBinding
import com.garberex.appcompat.couiswitch.COUISwitch

/**
 * 标题加开关的一行：点击整行切换开关；开关被锁定（禁用）时点击只通知 OnCheckCantChangeListener
 */
class CustomSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    fun interface OnCheckCantChangeListener {
        fun onCheckCantChange(cantChange: Boolean)
    }

    private val binding = ViewCustomCheckboxBinding.inflate(LayoutInflater.from(context), this, true)

    val switchView: COUISwitch = binding.checkBox
    val switchButton: COUISwitch get() = switchView

    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var clickListener: OnClickListener? = null
    private var cantChangeListener: OnCheckCantChangeListener? = null

    val isOn: Boolean get() = switchView.isChecked

    init {
        binding.subTitle.visibility = GONE
        // A row that no code names takes its title from the layout's android:text.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply { getText(0)?.let { setTitle(it) }; recycle() }
        // A relay instead of passing the listener straight on, so the stored listener can be
        // swapped or cleared later without touching the switch.
        switchView.setOnCheckedChangeListener { button, checked -> checkedChangeListener?.onCheckedChanged(button, checked) }
        // Calls the super method because the overridden setOnClickListener only stores the
        // listener. Without this line, row taps would never reach onClick.
        super.setOnClickListener(this)
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
        // The switch is announced with the row title for accessibility.
        switchView.contentDescription = title
    }

    fun setTitleTextColor(color: Int) {
        binding.title.setTextColor(color)
    }

    fun setChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    val isChecked: Boolean get() = switchView.isChecked

    fun isSwitchOn(): Boolean = switchView.isChecked

    fun isSwitchChecked(): Boolean = switchView.isChecked

    /** The row keeps taking taps while disabled, so a locked switch can report them. */
    override fun setEnabled(enabled: Boolean) {
        switchView.isEnabled = enabled
        binding.title.isEnabled = enabled
    }

    /**
     * Reports the switch's state, because setEnabled leaves the frame itself enabled.
     */
    override fun isEnabled(): Boolean = switchView.isEnabled

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    fun setOnCheckCantChangeListener(listener: OnCheckCantChangeListener?) {
        cantChangeListener = listener
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    override fun onClick(view: View) {
        if (switchView.isEnabled) {
            // The flip fires the checked-change relay first, so clickListener runs after the new
            // state is already set.
            switchView.isChecked = !switchView.isChecked
            clickListener?.onClick(view)
        } else {
            cantChangeListener?.onCheckCantChange(true)
        }
    }
}
