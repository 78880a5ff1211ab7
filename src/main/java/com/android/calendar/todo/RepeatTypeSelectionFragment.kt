/*
 * Shows a panel of seven repeat choices whose row positions match the repeat type number stored in
 * a RepeatData. That RepeatData is shared through the parent fragment's TaskReminderTimeViewModel.
 * Picking a preset writes its position into the RepeatData and signals the parent through
 * emitParsedSignal and timeChangedFlow, while picking the custom row emits saveFlow instead. The
 * back key, the back gesture and the toolbar arrow all emit timeChangedFlow. Whenever
 * allDayChangedFlow fires, the custom row becomes the checked one and its summaries are rebuilt.
 */
package com.android.calendar.todo

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.COUIRecyclerView
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.databinding.FragmentRepeatTypeSelectionBinding
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.calendar.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger2

class RepeatTypeSelectionFragment : COUIPanelFragment() {

    companion object {
        const val TAG = "RepeatTypeSelectionFragment"
    }

    /**
     * Yields null when this panel has no parent fragment, so every use of parentViewModel is
     * null-guarded.
     */
    private val parentViewModelLazy = lazy {
        parentFragment?.let {
            ViewModelProvider(it)[TaskReminderTimeViewModel::class.java]
        }
    }

    /**
     * Yields null without a context, in which case the list is never bound.
     */
    private val adapterLazy = lazy {
        context?.let { RepeatTypeAdapter(it) }
    }

    private val adapter by adapterLazy

    private var binding: FragmentRepeatTypeSelectionBinding? = null

    private var repeatTypeList: MutableList<RepeatType> = mutableListOf()

    private var mRepeatData: RepeatData? = null

    private val parentViewModel
        get() = parentViewModelLazy.value

    private val customSummary: String
        // 当前选中自定义重复（索引 6）时返回其描述，否则为空
        get() = mRepeatData?.let { data ->
            var summary = ""
            if (data.getChoseRepeatType() == 6) {
                summary = data.getHint(context)
            }
            Logger2.log(TAG, "${data.getChoseRepeatType()} - summary: $summary")
            summary
        } ?: ""

    private val customSummaryEnd: String
        // 结束类型为 1 或 2 时返回重复结束描述，否则为空
        get() = mRepeatData?.let { data ->
            if (data.getEndCheckType() == 1 || data.getEndCheckType() == 2) {
                data.getEndRepeatInfoStr(context)
            } else {
                ""
            }
        } ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a parent view model, a fresh RepeatData based on the current time is used, and
        // choices are then not reported anywhere.
        mRepeatData = parentViewModel?.repeatData ?: RepeatData(System.currentTimeMillis(), false)
        val checkedIndex = mRepeatData?.getChoseRepeatType()
        Logger2.log(
            TAG,
            "mRepeatData: $mRepeatData +\n+ $parentViewModel +\n+  ${
                mRepeatData?.getRuleStr(
                    context
                )
            }"
        )
        // 初始化重复类型：不重复/每天/每周/每两周/每月/每年/自定义
        repeatTypeList.apply {
            // Row order must match the repeat type numbers: position 0 is no repeat and position 6
            // is custom, which the customSummary check depends on.
            clear()
            add(RepeatType(R.string.does_not_repeat, false))
            add(RepeatType(R.string.daily, false))
            add(RepeatType(R.string.weekly_plain, false))
            add(RepeatType(R.string.every_two_weeks, false))
            add(RepeatType(R.string.monthly, false))
            add(RepeatType(R.string.yearly_plain, false))
            // The entry is passed in directly because it is not in the list yet, so the default
            // find in updateCustomSummary would return null.
            add(RepeatType(R.string.custom, isCustom = true).also { updateCustomSummary(it) })
        }
        // Checks the row whose position equals the stored type; for example, type 2 checks the
        // weekly row, and a null type checks none.
        repeatTypeList.forEachIndexed { index, repeatType ->
            repeatType.isChecked = checkedIndex == index
        }
        // The custom row is always redrawn because its summary text may change, while other rows
        // are redrawn only if they lose their check mark.
        parentViewModel?.allDayChangedFlow?.onEach {
            repeatTypeList.forEachIndexed { index, repeatType ->
                Logger2.log(TAG, "customRepeatSave mRepeatData $mRepeatData")
                if (repeatType.isCustom) {
                    repeatType.isChecked = true
                    updateCustomSummary(repeatType)
                    adapter?.notifyItemChanged(index)
                } else {
                    if (repeatType.isChecked) {
                        repeatType.isChecked = false
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }?.launchIn(lifecycleScope)
    }

    override fun initView(panelView: View?) {
        super.initView(panelView)
        initToolbar()
        dragView.setGone()
        binding = FragmentRepeatTypeSelectionBinding.inflate(
            layoutInflater,
            contentView as? ViewGroup,
            true
        )
        initContentView()

        // Consumes only ACTION_UP of back, so the parent sees one timeChangedFlow signal per press
        // instead of two.
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                parentViewModel?.timeChangedFlow?.tryEmit(Unit)
                true
            } else {
                false
            }
        }
        setOnBackInvokedLocalListener {
            // 这个代表是按返回键或者手势返回，
            parentViewModel?.timeChangedFlow?.tryEmit(Unit)
        }
    }

    private fun initToolbar() {
        toolbar.run {
            // 布局方向为从右到左时镜像返回图标
            val isUaeRegion = this.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val backIcon = AppCompatResources.getDrawable(context, R.drawable.coui_back_arrow)
            // Mirroring the back arrow only in right-to-left layouts keeps it pointing toward the
            // leading edge.
            if (isUaeRegion && backIcon != null) {
                backIcon.isAutoMirrored = true
            }
            navigationIcon = backIcon
            setNavigationOnClickListener {
                // 按导航键返回
                parentViewModel?.timeChangedFlow?.tryEmit(Unit)
            }
            setVisible()
            // 添加title字段
            title = resources.getString(R.string.repeats_label)
            setIsTitleCenterStyle(false)
            setTitleTextAppearance(context, R.style.textAppearanceSecondTitle)
        }
    }

    // 初始化contentView，包括recycler等
    private fun initContentView() {
        // Without a context, the adapter would also be null, so there is nothing to bind.
        val context = context ?: return
        binding?.recycler?.adapter = adapter
        binding?.recycler?.addItemDecoration(COUIRecyclerView.COUIDividerItemDecoration(context))
        adapter?.onItemSelected = {
            if (it.isCustom) {
                // 当前选中的是自定义
                parentViewModel?.saveFlow?.tryEmit(Unit)
            } else {
                // The row's position in repeatTypeList becomes the stored repeat type number.
                mRepeatData?.setChoseRepeatType(repeatTypeList.indexOf(it))
                // 选中的不是自定义，重置自定义的summary描述
                updateCustomSummary()
                // 通知重复类型已变化
                parentViewModel?.emitParsedSignal()
                parentViewModel?.timeChangedFlow?.tryEmit(Unit)
            }
        }
        adapter?.submitList(repeatTypeList)
    }

    // 更新自定义重复的描述和结束方式描述
    private fun updateCustomSummary(repeatType: RepeatType? = repeatTypeList.find { it.isCustom }) {
        // customSummary becomes empty once a preset is chosen, because the type is no longer 6.
        // customSummaryEnd depends only on the end type, so it can stay non-empty.
        repeatType?.setSummary(customSummary)
        repeatType?.setSummaryEnd(customSummaryEnd)
    }
}
