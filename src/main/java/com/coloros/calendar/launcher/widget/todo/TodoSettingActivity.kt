package com.coloros.calendar.launcher.widget.todo

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import com.coloros.calendar.databinding.TodoSettingActivityBinding
import com.coloros.support.BaseActivity
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskInstanceEntity
import com.oplus.todotaskability.entity.TaskTodoEntity
import calendar.settings.CalendarPreferences
import app.todo.isFinished

class TodoSettingActivity : BaseActivity() {

    /**
     * Set in onCreate by DataBindingUtil and null before that, which is why every access goes
     * through a safe call.
     */
    private var binding: TodoSettingActivityBinding? = null
    /**
     * Looked up by id in initViews; fillExampleData and the switch listener write through this and
     * titleView.
     */
    private var todoList: ListView? = null
    private var titleView: TextView? = null

    private fun initViews() {
        mActionBar.setDisplayHomeAsUpEnabled(true)
        mActionBar.setDisplayShowHomeEnabled(false)
        mActionBar.setTitle(getString(R.string.todo_plugin_setting))

        todoList = findViewById(R.id.todo_list)
        titleView = findViewById(R.id.todo_tilte)


        binding?.hideFinishedTodoSwitch?.let {
            it.isChecked = TodoSettingViewModel.isHideFinished()
            val activity = this
            it.setOnCheckedChangeListener { _, isChecked ->
                TodoSettingViewModel.setHideFinished(isChecked)
                TodoWidgetProvider.sendUpdateDataBroadcast(it.context)
                TodoTracker.trackSettingsClick(it.context)
                val adapter = activity.todoList?.adapter
                if (adapter is BaseAdapter) {
                    adapter.notifyDataSetChanged()
                    // The count is hard-coded to match the samples in fillExampleData: 3
                    // unfinished items when hiding, all 6 otherwise.
                    val max = if (isChecked) 3 else 6
                    val textRes =
                        it.resources.getQuantityString(R.plurals.n_todo, max, max)
                    activity.titleView?.text = textRes
                }
            }
        }

        // The stored alpha is treated as a fraction from 0 to 1. It is applied once here so the
        // preview is right before the seek bar is touched.
        val alpha = CalendarPreferences.getInstance().todoWidgetBgAlpha
        applyAlpha(alpha)

        binding?.alphaConfigSeekbar?.let { seekbar ->
            seekbar.window = window
            // Fraction to progress, for example a max of 100 and an alpha of 0.6 give 60.
            val initProgress = (seekbar.getMax() * alpha).toInt()
            seekbar.setInitProgress(initProgress)
            seekbar.setupSeekBarListener()
            val activity = this
            // Progress back to a fraction, for example 60 of 100 gives 0.6. This listener only
            // repaints the preview image.
            seekbar.setOnProgressChangeListener { progress ->
                val a = progress.toFloat() / seekbar.getMax()
                activity.applyAlpha(a)
            }
        }

    }

    /**
     * Scales the 0..1 fraction to imageAlpha's 0..255 range. For example, 0.5 gives 127, because
     * toInt truncates 127.5.
     */
    private fun applyAlpha(alpha: Float) {
        binding?.root?.findViewById<ImageView>(R.id.todo_widget_background)?.apply {
            val a = (alpha * 255f).toInt()
            imageAlpha = a
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() only schedules closing, so the layout setup below still runs before the
        // activity goes away.
        if (isInMultiWindowMode) {
            Toast.makeText(this, R.string.toast_skin_cannot_use, Toast.LENGTH_SHORT).show()
            finish()
        }
        binding =
            DataBindingUtil.setContentView<TodoSettingActivityBinding>(this, R.layout.todo_setting_activity)
        initViews()
        fillExampleData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Covers entering multi-window mode while the screen is already open.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        if (isInMultiWindowMode) {
            Toast.makeText(this, R.string.toast_skin_cannot_use, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Renders the sample entities with the widget's own row layout, so the preview rows look like
     * real widget rows. Colors and the pixel text size arrive already resolved. Hidden finished
     * rows stay in the list and are only set to gone.
     */
    class TodoSettingAdapter(
        val completedColor: Int,
        val contentColor: Int,
        val textSize: Float,
        private val items: List<TaskInstanceEntity>,
    ) : BaseAdapter() {

        override fun getItem(position: Int): TaskInstanceEntity = items[position]

        /**
         * The position doubles as the row id.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getCount(): Int = items.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses convertView when ListView offers one. Because rows are recycled, every
            // property below, including visibility, is reset on each call.
            val itemView = convertView ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.todo_widget_remote_list_item, parent, false)
            val checkbox = itemView.findViewById<ImageView>(R.id.widget_checkbox)
            //任务标题icon
            val contentTextView =
                itemView.findViewById<TextView>(R.id.todo_widget_content_text_view)//任务标题内容
            val alarmTextTime = itemView.findViewById<TextView>(R.id.widget_alarm_text_time)//任务时间
            val alarmTextContainer = itemView.findViewById<LinearLayout>(R.id.widget_alarm_text)//任务时间整体布局

            val item = getItem(position)
            // A row is gone only when hiding is on and the item is finished; unfinished items
            // always show.
            itemView.isVisible = !(TodoSettingViewModel.isHideFinished() and item.isFinished())
            if (item.isFinished()) {
                checkbox.setImageResource(R.drawable.note_todo_checked_on)
            } else {
                checkbox.setImageResource(R.drawable.note_todo_checked_off)
            }

            val todo = item.taskTodoEntity
            contentTextView.apply {
                text = todo?.content
                setTextColor(
                    if (item.isFinished()) completedColor else contentColor
                )
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }

            // The time line is always hidden in the preview.
            alarmTextTime.visibility = View.GONE
            alarmTextContainer.visibility = View.GONE
            return itemView
        }

    }

    /**
     * Builds six fixed samples. Only the last three set finishTime, to the current time, and the
     * title counts assume that 3/3 split.
     */
    private fun fillExampleData() {
        val items = arrayOf(
            TaskInstanceEntity().apply {
                taskTodoEntity = TaskTodoEntity().apply {
                    content = getString(R.string.todo_setting_example_1)
                }
            },
            TaskInstanceEntity().apply {
                taskTodoEntity = TaskTodoEntity().apply {
                    content = getString(R.string.todo_setting_example_2)
                }
            },
            TaskInstanceEntity().apply {
                taskTodoEntity = TaskTodoEntity().apply {
                    content = getString(R.string.todo_setting_example_3)
                }
            },
            TaskInstanceEntity().apply {
                taskTodoEntity = TaskTodoEntity().apply {
                    content = getString(R.string.todo_setting_example_4)
                    finishTime = System.currentTimeMillis()
                }
            },
            TaskInstanceEntity().apply {
                taskTodoEntity = TaskTodoEntity().apply {
                    content = getString(R.string.todo_setting_example_5)
                    finishTime = System.currentTimeMillis()
                }
            },
            TaskInstanceEntity().apply {
                taskTodoEntity = TaskTodoEntity().apply {
                    content = getString(R.string.todo_setting_example_6)
                    finishTime = System.currentTimeMillis()
                }
            },
        ).toList()

        // Uses the same sizing call and arguments that the widget service uses for its content
        // text, so preview text matches the widget.
        val textSize = TodoWidgetUtils.getSuitableFontSize(
            this,
            resources.getDimensionPixelSize(R.dimen.todo_widget_list_large_text_size),
            4
        )
        val completedColor = getColor(R.color.color_todo_widget_complete_content)
        val contentColor = getColor(R.color.note_content_text_color)

        todoList?.adapter =
            TodoSettingAdapter(completedColor, contentColor, textSize, items)

        // Initial title count: 3 unfinished samples when hiding is on, otherwise all 6.
        val max = if (TodoSettingViewModel.isHideFinished()) items.count { !it.isFinished() } else items.size
        val textRes = resources.getQuantityString(R.plurals.n_todo, max, max)
        titleView?.text = textRes
    }
}
