package com.android.calendar.ui.main.calendar.todo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.android.calendar.ui.main.calendar.todo.view.SwipeMenuLayout
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.ItemFragmentTodoEventBinding
import com.coloros.calendar.databinding.TodoEmptyItemBinding
import com.coloros.calendar.databinding.TodoHeaderItemBinding
import com.coloros.calendar.databinding.ViewStudCouiCheckboxBinding
import com.coloros.calendar.foundation.utillib.extension.isScrolledToTop
import com.coloros.calendar.foundation.utillib.extension.setOnClickDelay
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.checkbox.COUICheckBox
import com.garberex.appcompat.slideview.COUISlideView
import com.oplus.calendar.R

import app.drag.DragCallback
import app.animation2.InterpolatorFactory
import log.Logger2 as Logger

import java.util.Collections

class TodoEventAdapter(todoCallBack: TodoCallBack) : ListAdapter<TodoData, RecyclerView.ViewHolder>(TodoDiffCallback()), DragCallback {

    companion object {
        private const val TAG = "TodoEventAdapter"
    }

    var fragment: TaskTodoFragment? = null
    /**
     * Set in onAttachedToRecyclerView and null before that; updateItemState dereferences it with
     * !!, so it must not be called before the adapter is attached.
     */
    private var recyclerView: RecyclerView? = null
    private val callback: TodoCallBack
    /**
     * Positions in this list are what onItemMoved and calculateDragState index by, so it has to
     * stay in the same order as the rows on screen during a drag.
     */
    var todoList = ArrayList<TodoData>()
    /**
     * While true, dragging is off (isDragEnabled), row clicks toggle the edit checkbox instead of
     * opening the item, and swipe-delete is disabled at bind time.
     */
    private var editMode = false
    /**
     * Holds the row whose delete menu is currently open; the menu state listener in bindTodo sets
     * it on open and clears it on close.
     */
    var openSwipeLayout: SwipeMenuLayout? = null
    /**
     * onItemMoved fires many times while the finger hovers over a forbidden slot; this flag limits
     * the tip toast to one per drag, and calculateDragState resets it at drop.
     */
    private var toastShown = false
    /**
     * Installed only while a drag is in progress (onItemSelected) and removed again on release, so
     * move animations run only during drags.
     */
    private val itemAnimator: DefaultItemAnimator = DefaultItemAnimator()

    private var dragging: Boolean = false
    var layoutMode: Int = 1

    /**
     * The header arrow turns between 0 and ±180 degrees; animateExpand and animateFold pick the
     * sign from the current rotation.
     */
    private val rotationProperty = "rotation"
    private val rotationMax = 180f
    private val rotationMin = -180f

    // 动画相关常量
    private val scaleXProperty = "scaleX"
    private val scaleYProperty = "scaleY"
    private val elevationProperty = "elevation"

    private val interpolatorX1 = 0.15f

    var interpolatorY1 = 0f
    var interpolatorX2 = 0f
    private val interpolatorY2 = 1f
    private val animationDuration = 300

    private val enterInterpolatorX1 = 0.4f
    private val enterInterpolatorX2 = 0.2f

    /**
     * A dragged row lifts to elevation 16 and scale 1.06, then returns to scale 1 and
     * restElevation on release.
     */
    private val elevationLift = 16f
    private val scaleTarget = 1.06f
    private val restScale = 1f
    private val restRotation = 0f

    /**
     * End elevation of swipeAnimator; like the interpolator fields it is read only when a holder
     * builds its animators, so changing it later does not affect existing holders.
     */
    var restElevation = 0f
    /**
     * 200 ms, used both as the delay before scrolling to the top after a move and as the duration
     * of the header arrow rotation.
     */
    private val scrollDelay = 200L

    // 平滑滚动时取消列表的按下状态
    private val smoothScrollListener = COUISlideView.OnSmoothScrollListener { _ ->
        if (recyclerView?.isPressed == true) {
            recyclerView?.let {
                it.isPressed = false
                it.invalidate()
            }
        }
    }

    init {
        this.callback = todoCallBack
    }

    /**
     * Keeps the RecyclerView so that drag callbacks, updateItemState and the post-submit scroll
     * can reach it.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Start of a drag: the item animator is attached so that moves animate, dragging blocks
     * isDragEnabled, and the row plays restoreAnimator, which scales it from 1 to 1.06 and raises
     * its elevation from 0 to 16.
     */
    override fun onItemSelected(viewHolder: RecyclerView.ViewHolder) {
        recyclerView?.itemAnimator = itemAnimator
        Logger.debug(TAG, "onItemMoveStart:$viewHolder")
        if (viewHolder is TodoViewHolder) {
            dragging = true
            viewHolder.startRestoreAnimation()
        }
    }

    /**
     * End of a drag: the item animator is removed and the row plays swipeAnimator back to scale 1
     * and restElevation, with a haptic tick when that animation ends.
     */
    override fun onItemReleased(viewHolder: RecyclerView.ViewHolder?) {
        recyclerView?.itemAnimator = null
        Logger.debug(TAG, "onItemMoveEnd:$viewHolder")
        if (viewHolder is TodoViewHolder) {
            dragging = false
            viewHolder.startSwipeAnimation()
        }
    }

    override fun onItemMoved(
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) {
        var sourcePosition = source.bindingAdapterPosition
        var targetPosition = target.bindingAdapterPosition
        // True when the row is being dragged downward, which decides whether the group is read
        // from the target row or from the row above it.
        val startFlag = sourcePosition < targetPosition

        //不能拖到已过期
        if (targetPosition == 0
            && todoList[targetPosition].isGroup
            && (todoList[targetPosition].groupId == 2
                    || todoList[targetPosition].groupId == 3
                    || todoList[targetPosition].groupId == 4
                    || todoList[targetPosition].groupId == 5
                    || todoList[targetPosition].groupId == 6)) {
            Logger.debug(TAG, "no support drag to expired")
            return
        }

        //不能拖到已过期的时间点(当前默认为向下拖)
        if (startFlag
            && todoList[targetPosition].groupId == 3
            && todoList[sourcePosition].allDay == 0
            && TaskTodoRequestHelper.isTimeBeforeNow(todoList[sourcePosition].begin)) {
            // Moving down onto a group-3 row (logged as today) is refused for a timed item (allDay
            // 0) whose begin already lies before now, because it would land among today's tasks
            // with a past time.
            Logger.debug(TAG, "drag2 to today and time is expired")
            if (!toastShown) {
                toastShown = true
                Toast.makeText(
                    OPlusCalendarApplication.getApplicationInstance(),
                    ResourcesUtils.getString(R.string.todo_tips_drag),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            return
        }

        //不能拖到已过期的时间点(当前默认为向上拖)
        if (!startFlag
            && targetPosition != 0
            && todoList[targetPosition - 1].groupId == 3
            && todoList[sourcePosition].allDay == 0
            && TaskTodoRequestHelper.isTimeBeforeNow(todoList[sourcePosition].begin)) {
            Logger.debug(TAG, "drag2 to today and time is expired")
            if (!toastShown) {
                toastShown = true
                Toast.makeText(
                    OPlusCalendarApplication.getApplicationInstance(),
                    ResourcesUtils.getString(R.string.todo_tips_drag),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            return
        }

        // Haptic tick on every accepted move step.
        source.itemView
            .performHapticFeedback(302, 0)
        // A jump of more than one row uses remove-then-insert so the rows in between keep their
        // order. Example: [a,b,c,d,e], source 1, target 4: removing b gives [a,c,d,e], inserting
        // at 4 gives [a,c,d,e,b], which matches notifyItemMoved(1, 4).
        if (Math.abs(sourcePosition - targetPosition) > 1) {
            val data = todoList[sourcePosition]
            todoList.removeAt(sourcePosition)
            todoList.add(targetPosition, data)
            notifyItemMoved(sourcePosition, targetPosition)
        } else {
            // For adjacent rows a swap gives the same order as remove-then-insert.
            Collections.swap(todoList, sourcePosition, targetPosition)
            notifyItemMoved(sourcePosition, targetPosition)
        }
    }

    /**
     * Called once the drop has settled; all group and time rewriting happens in
     * calculateDragState.
     */
    override fun onItemCleared(source: RecyclerView.ViewHolder) {
        Logger.debug(TAG, "onItemClear:$source")
        calculateDragState(source)

    }

    /**
     * Decides the dropped item's new group from the row directly above it, whether that row is a
     * header or a task, updates the item's fields, and sends the tasks of the groups involved to
     * onDragListChanged.
     */
    private fun calculateDragState(viewHolder: RecyclerView.ViewHolder) {
        // Resetting here lets the next drag show its tip toast again.
        toastShown = false
        Logger.debug(TAG, "calculateDragState:$viewHolder")
        val layoutPosition = viewHolder.bindingAdapterPosition
        // Covers NO_POSITION (-1) and positions beyond a list that was replaced during the drag.
        if (layoutPosition < 0 || layoutPosition >= todoList.size) {
            return
        }
        val item = todoList[layoutPosition]
        Logger.debug(TAG, "current drag todo:$item")

        // At the very top there is no row above, so the item's finish time is cleared and it is
        // treated as unfinished; its groupId and isFinish are left as they are in this branch.
        if (layoutPosition == 0) {
            todoList.get(layoutPosition).todoFinishTime = 0L
            if (item.groupId == 0) {
                Logger.debug(TAG, "sort == no finish to no finish")
                // Headers (isGroup) are filtered out so the callback receives only tasks, in their
                // current on-screen order.
                val temp = todoList.toMutableList().filter { it.groupId == 0 && !it.isGroup }.toMutableList()
                callback.onDragListChanged(temp)
            } else {
                Logger.debug(TAG, "sort == finish to no finish")
                val temp = todoList.toMutableList().filter { !it.isGroup && (it.groupId == 1 || it.groupId == 0) }.toMutableList()
                callback.onDragListChanged(temp)
            }
            return
        } else {
            val to: Int
            val from: Int
            // A different groupId above means the item crossed into that group; `from` keeps its
            // old group and `to` the new one.
            if (todoList[layoutPosition].groupId != todoList[layoutPosition - 1].groupId) {
                Logger.warn(TAG, "cross group to：" + todoList[layoutPosition - 1].groupId)
                from = todoList[layoutPosition].groupId
                to = todoList[layoutPosition - 1].groupId
                // Group numbers follow the log texts: 0 unfinished, 1 finished, 2 expired, 3
                // today, 4 future, 5 no date. Any other value has no branch here and only gets the
                // groupId update after the callback.
                when (todoList[layoutPosition -1].groupId) {
                    0 -> {
                        Logger.debug(TAG, "cross group to no finish")
                        todoList[layoutPosition].todoFinishTime = 0L
                        todoList[layoutPosition].isFinish = false
                        // Refreshes the checkbox of the visible row at once, without waiting for a
                        // rebind.
                        updateItemState(todoList[layoutPosition], layoutPosition)
                    }

                    1 -> {
                        Logger.debug(TAG, "cross group to finish")
                        // The finish time is stamped with the current wall-clock time.
                        todoList[layoutPosition].todoFinishTime = System.currentTimeMillis()
                        todoList[layoutPosition].isFinish = true
                        updateItemState(todoList[layoutPosition], layoutPosition)

                    }

                    5 -> {
                        Logger.debug(TAG, "cross group to no date")
                        todoList[layoutPosition].todoFinishTime = 0L
                        // Clearing dtStart also hides parentSubContent on the next bind, because
                        // that view is shown only for a non-null, non-zero dtStart.
                        todoList[layoutPosition].dtStart = null
                    }

                    4 -> {
                        Logger.debug(TAG, "cross group to future")
                        var todoData = todoList[layoutPosition]
                        todoData.todoFinishTime = 0L
                        // The date change is left to TaskTodoRequestHelper.dragToFuture; the log
                        // after it prints the item as it stands once that call returns.
                        TaskTodoRequestHelper.dragToFuture(todoData)
                        Logger.debug(TAG, "drag to future end model:$todoData")
                    }

                    3 -> {
                        Logger.debug(TAG, "cross group to today")
                        var todoData = todoList[layoutPosition]
                        todoData.todoFinishTime = 0L
                        // Same pattern as the future branch, with
                        // TaskTodoRequestHelper.dragToToday.
                        TaskTodoRequestHelper.dragToToday(todoData)
                        Logger.debug(TAG, "drag to today end model:$todoData")
                    }

                    2 -> {
                        Logger.debug(TAG, "cross group to expired")
                        var todoData = todoList[layoutPosition]
                        todoData.todoFinishTime = 0L
                        // Same pattern again, with TaskTodoRequestHelper.dragToExpired.
                        TaskTodoRequestHelper.dragToExpired(todoData)
                        Logger.debug(TAG, "drag to expired end model:$todoData")
                    }

                }
            } else {
                // A reorder inside one group changes no fields; only the order reported below
                // differs.
                Logger.debug(TAG, "no cross group drag")
                from = todoList[layoutPosition].groupId
                to = todoList[layoutPosition - 1].groupId
            }

            //根据startGroupId 和 endGroupId 过滤出相关的数据
            val temp = todoList.toMutableList()
            // For a move within a group the list holds only that group's tasks; across groups it
            // holds both groups' tasks. Example: a group-0 task dropped under a group-1 row gives
            // from 0, to 1 and every non-header task of groups 0 and 1.
            val filteredList: MutableList<TodoData> = if (from == to) {
                temp.filter { it.groupId == from && !it.isGroup }.toMutableList()
            } else {
                temp.filter { !it.isGroup && (it.groupId == from || it.groupId == to) }.toMutableList()
            }
            // The callback runs before groupId is set to `to` and moveTask is set below, so the
            // listener still sees the dropped item with its old groupId.
            callback.onDragListChanged(filteredList)

            // 更新拖拽后的分组ID
            todoList[layoutPosition].groupId = to
            todoList[layoutPosition].moveTask = true

        }
    }

    interface TodoCallBack {
        fun onDragListChanged(dragTaskVisibleList: MutableList<TodoData>)
        fun onTodoChecked(holder: RecyclerView.ViewHolder, todoData: TodoData, isEdit: Boolean)
        fun onTodoLongClick(holder: RecyclerView.ViewHolder, position: Int, todoData: TodoData)
        fun onTodoUnchecked(holder: RecyclerView.ViewHolder, todoData: TodoData, isEdit: Boolean)
        fun onHeaderClick(itemHolder: RecyclerView.ViewHolder, todoData: TodoData)
        fun onTodoClick(holder: RecyclerView.ViewHolder, position: Int, todoData: TodoData)
        fun onTodoDelete(todoData: TodoData)
    }

    /**
     * Drag is allowed only outside edit mode and while no other drag is in progress.
     */
    fun isDragEnabled(): Boolean {
        return !editMode && !dragging
    }

    // 获取编辑模式
    fun isEditMode2(): Boolean {
        return editMode
    }

    /**
     * Only the flag changes; rows show the new mode after a rebind or an updateCheckState or
     * updateEditState call.
     */
    fun setEditMode(isEdit: Boolean) {
        editMode = isEdit
    }


    /**
     * Only rows that are currently laid out have a holder; for off-screen positions nothing
     * happens and the next bind shows the new state.
     */
    fun updateItemState(todoData: TodoData, position: Int) {
        val holder = recyclerView!!.findViewHolderForAdapterPosition(position)
        if (holder is TodoViewHolder) {
            holder.updateCheckState(todoData)
        }
    }

    fun setAdapterData2(items: List<TodoData>, isMove: Boolean) {
        Logger.info(TAG, "setAdapterData() " + items.size + " " + items)
        val temp = items.map { it.createNewTodo() } as ArrayList<TodoData>
        todoList = temp
        // For an empty input the commit callback forces notifyDataSetChanged so that the screen is
        // redrawn for empty data too.
        if (temp.isEmpty()) {
            val emptyList = emptyList<TodoData>()
            submitList(emptyList) {
                // 空数据也需要刷新UI
                notifyDataSetChanged()
            }

        } else {
            // After the commit, waits scrollDelay (200 ms) and then jumps to row 0 if already at
            // the top, or scrolls there smoothly if not.
            submitList(temp) {
                if (isMove) {
                    recyclerView?.let {
                        if (it.isScrolledToTop()) {
                            // 如果已经在顶部，可以直接滚动到0位置
                            it.postDelayed({
                                it.scrollToPosition(0)
                            }, scrollDelay)
                        } else {
                            // 如果不在顶部，平滑滚动到顶部
                            it.postDelayed({
                                it.smoothScrollToPosition(0)
                            }, scrollDelay)
                        }
                    }
                }
            }
        }
    }

    /**
     * Full bind, used directly and also by the payload overload when it receives no payloads.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val bindTodo = getItem(position)
        when (holder) {
            is TodoViewHolder -> {
                holder.bindTodo(holder, position)
            }

            is HeaderViewHolder -> {
                // The listener is set again on each bind so it captures this bind's item; clicks
                // are forwarded only for groups with more than one child, matching when the count
                // label is shown.
                holder.itemView.setOnClickListener {
                    if (bindTodo.childCount > 1) {
                        callback.onHeaderClick(holder, bindTodo)
                    }
                }
                holder.bindHeader(bindTodo)
            }

            is EmptyViewHolder -> {
                // DO NOTHING
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item.isGroup) {
            if (item.groupId == -1) {
                -1
            } else {
                0 // 头部
            }
        } else {
            if (item.isFold) {
                2 // 折叠项
            } else {
                1 // 普通项
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            //header
            0 -> {
                // Types 0 and -1 get their own layouts; every other type, including folded rows,
                // uses the to-do item layout.
                val binding = TodoHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            -1 -> {
                val binding = TodoEmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
            else -> {
                // 普通待办项
                val binding = ItemFragmentTodoEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TodoViewHolder(binding)
            }
        }
    }

    /**
     * In a staggered grid, headers and the empty placeholder are set to full span so they take the
     * whole row instead of one column.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutParams = holder.itemView.layoutParams
        // 头部和空白项占满整行
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams
            && (holder.itemViewType == 0 || holder.itemViewType == -1)) {
            layoutParams.setFullSpan(true)
        }
    }


    /**
     * Binds a group header: its name, a child count when there is more than one child, and an
     * arrow whose image follows isExpand and whose rotation is animated by the two methods below.
     */
    inner class HeaderViewHolder(val binding: TodoHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var expandAnimator: ObjectAnimator? = null
        fun bindHeader(todoData: TodoData) {
            binding.todoGroupName.text = todoData.groupName
            if (todoData.childCount > 1) {
                binding.todoGroupCount.let {
                    it.visibility = View.VISIBLE
                    it.text = OPlusCalendarApplication.getApplicationInstance().resources.getQuantityString(
                        R.plurals.todo_tab_item_title,
                        todoData.childCount,
                        todoData.childCount.toString()
                    )
                }
            } else {
                binding.todoGroupCount.visibility = View.GONE
            }

            // 根据是否完成状态设置颜色
            if (todoData.groupId == 1) {
                // Group 1 (finished) gets the dimmer title color.
                binding.todoGroupName.setTextColor(ResourcesUtils.getColor(R.color.black_55))
            } else {
                binding.todoGroupName.setTextColor(ResourcesUtils.getColor(R.color.black_90))
            }

            // The icon picks the image for the stored state; the rotation animators only turn the
            // view between bindings.
            if (todoData.isExpand) {
                binding.todoGroupImg.setImageResource(R.drawable.todo_header_fold)
            } else {
                binding.todoGroupImg.setImageResource(R.drawable.todo_header_expand)
            }

            binding.todoGroupRoot.let { view ->
                val params = view.layoutParams as RecyclerView.LayoutParams
                // Only the first row gets a dp_4 top margin; a reused holder is reset to dp_0
                // elsewhere.
                if (bindingAdapterPosition == 0) {
                    params.topMargin = ResourcesUtils.getDimension(R.dimen.dp_4).toInt()
                } else {
                    params.topMargin = ResourcesUtils.getDimension(R.dimen.dp_0).toInt()
                }
                view.layoutParams = params
            }
        }

        /**
         * Starting from rotation 0 it turns to -180; from any other angle it runs from 180 back to
         * 0. Example: the first call goes 0 to -180; the next sees -180, not 0, and goes 180 to 0,
         * which starts at the same visual angle.
         */
        fun animateExpand() {
            Logger.debug(TAG, "expandAnimate:" + binding.todoGroupImg.rotation)
            val animator = if (binding.todoGroupImg.rotation == restRotation) {
                ObjectAnimator.ofFloat(
                    binding.todoGroupImg, rotationProperty,
                    restRotation, rotationMin
                )
            } else {
                ObjectAnimator.ofFloat(
                    binding.todoGroupImg, rotationProperty,
                    rotationMax, restRotation
                )
            }
            expandAnimator = animator
            expandAnimator?.duration = scrollDelay
            expandAnimator?.interpolator = LinearInterpolator()
            expandAnimator?.start()
        }

        /**
         * Mirror of animateExpand: from 0 it turns to +180, otherwise from -180 back to 0.
         */
        fun animateFold() {
            Logger.debug(TAG, "foldAnimate:" + binding.todoGroupImg.rotation)
            val animator = if (binding.todoGroupImg.rotation == restRotation) {
                ObjectAnimator.ofFloat(
                    binding.todoGroupImg, rotationProperty,
                    restRotation, rotationMax
                )
            } else {
                ObjectAnimator.ofFloat(
                    binding.todoGroupImg, rotationProperty,
                    rotationMin, restRotation
                )
            }
            expandAnimator = animator
            expandAnimator?.duration = scrollDelay
            expandAnimator?.interpolator = LinearInterpolator()
            expandAnimator?.start()
        }

    }


    /**
     * Placeholder row for the groupId -1 header; it binds no data.
     */
    inner class EmptyViewHolder(val binding : TodoEmptyItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }
    /**
     * Binds one to-do row: colors, texts, the edit or finish checkbox, swipe-delete and the lift
     * animations used while dragging.
     */
    inner class TodoViewHolder(val binding : ItemFragmentTodoEventBinding) : RecyclerView.ViewHolder(binding.root) {

        private var swipeAnimator: AnimatorSet? = null
        private var restoreAnimator: AnimatorSet? = null

        /**
         * Both animator sets are built once per holder and reused for every drag of the rows it
         * binds.
         */
        init {
            initAnimators()
        }

        private fun initAnimators() {
            // 恢复动画
            buildRestoreAnimator()
            buildSwipeAnimator()
        }

        /**
         * Returns the row from scale 1.06 and elevation 16 to scale 1 and restElevation over 300
         * ms on one shared curve, then gives a haptic tick at the end.
         */
        private fun buildSwipeAnimator() {
            val scaleXAnim = ObjectAnimator.ofFloat(itemView, scaleXProperty, scaleTarget, restScale)
            val scaleYAnim = ObjectAnimator.ofFloat(itemView, scaleYProperty, scaleTarget, restScale)
            val elevationAnim = ObjectAnimator.ofFloat(itemView, elevationProperty, elevationLift, restElevation)

            swipeAnimator = AnimatorSet().apply {
                duration = animationDuration.toLong()
                interpolator = InterpolatorFactory.createBezierInterpolator(interpolatorX1, interpolatorY1, interpolatorX2, interpolatorY2)
                play(scaleXAnim).with(scaleYAnim).with(elevationAnim)
            }
            swipeAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    itemView.performHapticFeedback(302, 0)

                }
            })

        }

        /**
         * Raises the row; each child carries its own 300 ms duration and curve, and the elevation
         * uses the enter control points (0.4, 0.2) instead of (0.15, interpolatorX2).
         */
        private fun buildRestoreAnimator() {
            val elevationAnim = ObjectAnimator.ofFloat(itemView, elevationProperty, 0f, elevationLift).apply {
                duration = animationDuration.toLong()
                interpolator = InterpolatorFactory.createBezierInterpolator(enterInterpolatorX1, interpolatorY1, enterInterpolatorX2, interpolatorY2)
            }

            val scaleXAnim = ObjectAnimator.ofFloat(itemView, scaleXProperty, restScale, scaleTarget).apply {
                duration = animationDuration.toLong()
                interpolator = InterpolatorFactory.createBezierInterpolator(interpolatorX1, interpolatorY1, interpolatorX2, interpolatorY2)
            }

            val scaleYAnim = ObjectAnimator.ofFloat(itemView, scaleYProperty, restScale, scaleTarget).apply {
                duration = animationDuration.toLong()
                interpolator = InterpolatorFactory.createBezierInterpolator(interpolatorX1, interpolatorY1, interpolatorX2, interpolatorY2)
            }
            restoreAnimator = AnimatorSet().apply {
                play(scaleXAnim).with(scaleYAnim).with(elevationAnim)
            }
        }

        /**
         * A running restore is ended first, which jumps it to its end values (1.06, 16), so the
         * two sets never animate the same properties at once.
         */
        fun startSwipeAnimation() {
            if (restoreAnimator != null && restoreAnimator!!.isRunning == true) {
                restoreAnimator!!.end()
            }
            swipeAnimator?.start()
        }

        /**
         * Same guard in reverse: a running swipe is ended before the lift starts.
         */
        fun startRestoreAnimation() {
            if(swipeAnimator!=null && swipeAnimator!!.isRunning == true){
                swipeAnimator!!.end()
            }
            restoreAnimator?.start()
        }
        @SuppressLint("ResourceType")
        fun bindTodo(itemHolder: TodoViewHolder, position: Int) {
            val todoData = getItem(position)
            var viewHolder = this

            (binding.todoRootView).setOnLongClickListener {
                //长按
                callback.onTodoLongClick(viewHolder, itemHolder.bindingAdapterPosition, todoData)
                true
            }

            // Outside edit mode a tap opens the item; in edit mode it toggles the edit checkbox,
            // stores the result in isEditModeCheck and reports it as checked or unchecked.
            binding.todoRootView.setOnClickDelay {
                if (!editMode) {
                    callback.onTodoClick(viewHolder, itemHolder.bindingAdapterPosition, todoData)
                } else {
                    viewHolder.getEditCheckBox()?.let {
                        it.toggle()
                        if (editMode) {
                            //更新数据
                            getItem(itemHolder.bindingAdapterPosition).isEditModeCheck = it.isChecked
                        }
                        if (it.isChecked) {
                            Logger.debug(TAG, "bindTodo, isEditMode and isChecked")
                            callback.onTodoChecked(viewHolder, todoData, editMode)
                        } else {
                            Logger.debug(TAG, "bindTodo, isEditMode and not isChecked")
                            callback.onTodoUnchecked(viewHolder, todoData, editMode)
                        }
                    }
                }
            }
            val bgDrawable = binding.todoRootView.background as GradientDrawable
            if (todoData.isFinish) {
                bgDrawable.setColor(ResourcesUtils.getColor(R.color.task_finish_bg))
            } else {
                bgDrawable.setColor(ResourcesUtils.getColor(todoData.todoBgColor))
            }
            val linebgDrawable = binding.todoLineView.background as GradientDrawable
            if (todoData.isFinish) {
                linebgDrawable.setColor(ResourcesUtils.getColor(R.color.task_finish_line_bg))
            } else {
                linebgDrawable.setColor(ResourcesUtils.getColor(todoData.todoColor))
            }

            // While the delete menu is open, long press is disabled on the row so it cannot start
            // a long-press action, and the open menu is recorded in openSwipeLayout.
            binding.itemTodoSwipeLayout.setOnMenuStateChangeListener { stateTag ->
                if (stateTag) {
                    Logger.debug(TAG, "展开删除菜单")
                    openSwipeLayout = binding.itemTodoSwipeLayout
                    binding.todoRootView.isLongClickable = false
                } else {
                    openSwipeLayout = null
                    binding.todoRootView.isLongClickable = true
                }
            }

            if (todoData.isFinish) {
                //设置完成颜色定义
                binding.todoName.setTextColor(ResourcesUtils.getColor(R.color.black_55))
                binding.todoTime.setTextColor(ResourcesUtils.getColor(R.color.black_30))
                binding.icTaskReminder.setImageDrawable(ResourcesUtils.getDrawable(R.drawable.ic_task_reminder_finish))
            } else {
                binding.todoName.setTextColor(ResourcesUtils.getColor(R.color.black_90))
                binding.todoTime.setTextColor(ResourcesUtils.getColor(R.color.black_55))
                binding.icTaskReminder.setImageDrawable(ResourcesUtils.getDrawable(R.drawable.ic_task_reminder))
            }
            // When TaskTodoRequestHelper.isExpired reports the item as expired, the expired label
            // is appended to showTime after a space.
            var excuteTime = TaskTodoRequestHelper.isExpired(todoData)
            // Folded rows keep the name to one line; other rows may wrap.
            if (todoData.isFold) {
                binding.todoName.setSingleLine(true)
            } else {
                binding.todoName.setSingleLine(false)
            }
            //设置名称
            binding.todoName.setText(todoData.todoName)
            binding.todoTime.setText(if (!excuteTime) {
                todoData.showTime
            } else {
                todoData.showTime + " " + ResourcesUtils.getString(R.string.todo_group_expired)
            })

            // The sub-content row is shown only when dtStart is neither null nor 0.
            if (todoData.dtStart != null ) {
                if (todoData.dtStart == null || todoData.dtStart != 0L) {
                    binding.parentSubContent.visibility = View.VISIBLE
                } else {
                    binding.parentSubContent.visibility = View.GONE
                }
            } else {
                binding.parentSubContent.visibility = View.GONE
            }

            // The reminder icon is hidden when either hasAlarm or hasForceReminder equals 0, and a
            // null counts as shown. Example: hasAlarm 1 with hasForceReminder null gives VISIBLE;
            // hasAlarm 0 gives GONE.
            binding.icTaskReminder.visibility =
                if ((todoData.hasAlarm == null || todoData.hasAlarm != 0) && (todoData.hasForceReminder == null || todoData.hasForceReminder != 0)) View.VISIBLE else View.GONE

            binding.icTaskExpired.visibility = View.GONE

            // getEditCheckBox() inflates the stub on first use; outside edit mode the false
            // argument hides the box only if it already exists, so no stub is inflated just to
            // hide it.
            if (editMode) {
                viewHolder.getEditCheckBox()?.isChecked = todoData.isEditModeCheck
                viewHolder.getEditCheckBox()?.visibility = View.VISIBLE
                binding.todoCheckBoxList.visibility = View.GONE
                binding.itemTodoSwipeLayout.setSwipeEnabled(false)
            } else {
                binding.todoCheckBoxList.isChecked = todoData.isFinish
                viewHolder.getEditCheckBox(false)?.visibility = View.GONE
                binding.todoCheckBoxList.visibility = View.VISIBLE
                binding.itemTodoSwipeLayout.setSwipeEnabled(true)
            }

            // In edit mode the checkbox area behaves like a row tap; otherwise it toggles the
            // finish checkbox on screen first and then reports the new state.
            binding.todoCheckBoxFf.setOnClickDelay {
                if (editMode) {
                    viewHolder.getEditCheckBox()?.let {
                        it.toggle()
                        if (editMode) {
                            //更新数据
                            getItem(itemHolder.bindingAdapterPosition).isEditModeCheck = it.isChecked
                        }
                        if (it.isChecked) {
                            Logger.debug(TAG, "bindTodo, isEditMode and isChecked")
                            callback.onTodoChecked(viewHolder, todoData, editMode)
                        } else {
                            Logger.debug(TAG, "bindTodo, isEditMode and not isChecked")
                            callback.onTodoUnchecked(viewHolder, todoData, editMode)
                        }
                    }
                } else {
                    // The visible checkbox changes before the callback runs; the callback is the
                    // only way the finish state reaches the data.
                    val todoCheckBoxList = binding.todoCheckBoxList
                    todoCheckBoxList.toggle()
                    if (editMode) {
                        //更新数据
                        getItem(itemHolder.bindingAdapterPosition).isEditModeCheck = todoCheckBoxList.isChecked
                    }
                    if (todoCheckBoxList.isChecked) {
                        Logger.debug(TAG, "bindTodo, not isEditMode and isChecked")
                        callback.onTodoChecked(viewHolder, todoData, editMode)
                    } else {
                        Logger.debug(TAG, "bindTodo, not isEditMode and not isChecked")
                        callback.onTodoUnchecked(viewHolder, todoData, editMode)
                    }
                }
            }

            // The star tag is shown only for star == 1.
            if (todoData.star == 1) {
                binding.todoStarTag.visibility = View.VISIBLE
            } else {
                binding.todoStarTag.visibility = View.GONE
            }

            // The menu is closed before the delete is reported, so the row does not stay open.
            binding.itemTaskDelete.setOnClickListener {
                (binding.itemTodoSwipeLayout).closeMenu()
                callback.onTodoDelete(todoData)
            }
            (binding.itemTaskDelete).post {
                // 删除图标在删除按钮中垂直居中
                val deleteHeight = binding.itemTaskDelete.height
                // Posted so it runs after layout, once the button height is known. Example: a 72
                // px button with dp_24 resolving to 24 px gives a margin of (72 - 24) / 2 = 24.
                val icon = binding.itemTaskDeleteIcon
                val params = icon.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = (deleteHeight - ResourcesUtils.getDimension(R.dimen.dp_24).toInt()) / 2
                icon.layoutParams = params
            }
        }

        // 编辑复选框按需从ViewStub加载
        fun getEditCheckBox(autoReplace: Boolean = true): COUICheckBox? {
            // With autoReplace true the stub is inflated once and its binding cached; with false
            // this returns null until some earlier call has inflated it.
            if (editCheckBoxBinding == null && autoReplace) {
                binding.viewStubBoxEdit.viewStub?.inflate()
                binding.viewStubBoxEdit.binding?.let {
                    editCheckBoxBinding = it as ViewStudCouiCheckboxBinding
                }
            }
            return editCheckBoxBinding?.todoCheckBoxEdit
        }

        /**
         * Cached binding of the inflated edit checkbox; null until the ViewStub is inflated.
         */
        private var editCheckBoxBinding: ViewStudCouiCheckboxBinding? = null

        // 更新选中状态
        fun updateEditState(isCheckEditStateChanged: Boolean, isCheckFinishStateChanged: Boolean, finalEditCheckState: Boolean) {
            // 直接更新状态，留白一定时间
            if (isCheckEditStateChanged) {
                // The first argument is the edit-mode flag and the second the finish flag, both
                // resolved by the payload overload of onBindViewHolder. Checked states are set at
                // once, and the visibility swap between the two checkboxes happens 10 ms later.
                getEditCheckBox()?.isChecked = finalEditCheckState
                (binding.itemTodoSwipeLayout).setSwipeEnabled(false)
                getEditCheckBox()?.postDelayed({
                    getEditCheckBox()?.visibility = View.VISIBLE
                    (binding.todoCheckBoxList).visibility = View.GONE
                }, 10)
            } else {
                (binding.todoCheckBoxList).isChecked = isCheckFinishStateChanged
                getEditCheckBox(false)?.isChecked = finalEditCheckState
                (binding.itemTodoSwipeLayout).setSwipeEnabled(true)
                (binding.todoCheckBoxList).postDelayed({
                    getEditCheckBox(false)?.visibility = View.GONE
                    (binding.todoCheckBoxList).visibility = View.VISIBLE
                }, 10)
            }
        }

        /**
         * Same checkbox section as bindTodo, without touching swipe or listeners; used by
         * updateItemState after a drag across groups.
         */
        fun updateCheckState(itemData: TodoData) {
            if (editMode) {
                getEditCheckBox()?.isChecked = itemData.isEditModeCheck
                getEditCheckBox()?.visibility = View.VISIBLE
                binding.todoCheckBoxList.visibility = View.GONE
            } else {
                binding.todoCheckBoxList.isChecked = itemData.isFinish
                getEditCheckBox(false)?.visibility = View.GONE
                binding.todoCheckBoxList.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Partial bind: with no payloads it falls back to a full bind; otherwise only the first
     * payload is read, as a Bundle.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (holder) {
                is TodoViewHolder -> {
                    // getChangePayload returns only a Bundle or null, and a null payload reaches
                    // this method as an empty list, so the cast holds for payloads this adapter
                    // produces.
                    val bundle: Bundle = payloads[0] as Bundle
                    // Flags start from the current item, and only the keys present in the bundle
                    // override them. Example: a bundle holding only isEditModeCheck=true keeps
                    // isEdit and isFinish from the item.
                    var isEdit = getItem(position).isEditMode
                    var isFinish = getItem(position).isFinish
                    var isEditModeCheck = getItem(position).isEditModeCheck
                    for (key in bundle.keySet()) {
                        if (key == "isEdit") {
                            isEdit = bundle.getBoolean("isEdit")
                        }
                        if (key == "isFinish") {
                            isFinish = bundle.getBoolean("isFinish")
                        }
                        if (key == "isEditModeCheck") {
                            isEditModeCheck = bundle.getBoolean("isEditModeCheck")
                        }
                    }
                    holder.updateEditState(isEdit, isFinish, isEditModeCheck)
                }
            }

        }
    }

    /**
     * Every item pair counts as the same item, and equals decides whether contents differ; a
     * payload is built only for edit-mode changes.
     */
    class TodoDiffCallback : DiffUtil.ItemCallback<TodoData>() {
        override fun areItemsTheSame(
            oldItem: TodoData,
            newItem: TodoData
        ): Boolean {
            // Returning true for every pair makes DiffUtil match rows by position, so a differing
            // row is treated as a change, not a move or a remove plus insert.
            return true
        }

        override fun areContentsTheSame(
            oldItem: TodoData,
            newItem: TodoData
        ): Boolean {
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: TodoData,
            newItem: TodoData
        ): Any? {
            // Only isEditMode and isEditModeCheck are diffed; when neither differs the payload is
            // null and the row gets a full rebind.
            val diff = Bundle()
            if (oldItem.isEditMode != newItem.isEditMode) {
                diff.putBoolean("isEdit", newItem.isEditMode)
            }

            if (oldItem.isEditModeCheck != newItem.isEditModeCheck) {
                diff.putBoolean("isEditModeCheck", newItem.isEditModeCheck)
            }

            return if (diff.size() == 0) null else diff
        }

    }
}
