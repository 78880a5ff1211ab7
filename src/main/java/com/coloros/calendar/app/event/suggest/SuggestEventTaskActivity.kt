package com.coloros.calendar.app.event.suggest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import calendar.suggest.item.SuggestEventItem
import com.coloros.calendar.databinding.ActivitySuggestEventTaskBinding
import com.oplus.calendar.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger2

/**
 * The suggested events and tasks that other apps offered, grouped by day: the checked ones are added to
 * the calendar (or the to-do list) or ignored.
 */
class SuggestEventTaskActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySuggestEventTaskBinding
    private val viewModel: SuggestEventTaskViewModel by viewModels()
    private lateinit var adapter: SuggestEventAdapter
    private var scrollToDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuggestEventTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.suggest_event_task_title)

        val mode = intent.getIntExtra(EXTRA_MODE, SuggestEventTaskViewModel.MODE_BOTH)
        val time = intent.getLongExtra(EXTRA_TIME, -1L)
        if (time > 0) {
            scrollToDate = DATE_FORMATTER.format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()))
        }
        viewModel.setMode(mode)
        adapter = SuggestEventAdapter(mode)
        adapter.setListener { viewId, item ->
            if (viewId == R.id.root_layout) {
                item.event?.startSuggestDetail2(this)
            } else {
                updateButtons()
            }
        }
        binding.rcvView.layoutManager = LinearLayoutManager(this)
        binding.rcvView.adapter = adapter
        binding.rcvView.addItemDecoration(DaySuggestHeaderDecoration(binding.titleLayout))
        binding.btnAdd.setText(R.string.suggest_add)
        binding.btnIgnore.setText(R.string.suggest_ignore)
        binding.btnAdd.setOnClickListener { viewModel.add(checkedSuggestions()) }
        binding.btnIgnore.setOnClickListener { viewModel.ignore(checkedSuggestions()) }

        viewModel.suggestModel?.suggestItemsFlow()?.onEach { items ->
            Logger2.info(TAG, "suggest items: ${items.size}")
            viewModel.suggestItems = items.map { it.clone() }.toMutableList()
            adapter.submitList(viewModel.suggestItems) { scrollToDay() }
            updateButtons()
        }?.launchIn(lifecycleScope)
        // Once an add or an ignore is reported, the list reloads without the handled suggestions.
        viewModel.processing.filterNotNull().onEach { processing ->
            binding.btnAdd.isEnabled = !processing
            binding.btnIgnore.isEnabled = !processing
            if (!processing) {
                viewModel.loadSuggestData()
            }
        }.launchIn(lifecycleScope)
        viewModel.loadSuggestData()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun checkedSuggestions(): List<SuggestEventInfo> =
        adapter.currentList.filter { it.type != TYPE_HEADER && it.selected }.mapNotNull(SuggestEventItem::event)

    private fun updateButtons() {
        val hasChecked = checkedSuggestions().isNotEmpty()
        binding.btnAdd.isEnabled = hasChecked
        binding.btnIgnore.isEnabled = hasChecked
    }

    /** The day that the calendar showed when the list was opened, once. */
    private fun scrollToDay() {
        val date = scrollToDate ?: return
        scrollToDate = null
        val position = adapter.currentList.indexOfFirst { it.type == TYPE_HEADER && (it.title ?: "") >= date }
        if (position >= 0) {
            binding.rcvView.scrollToPosition(position)
        }
    }

    companion object {
        private const val TAG = "SuggestEventTaskActivity"
        private const val EXTRA_MODE = "suggest_mode"
        private const val EXTRA_TIME = "suggest_time"
        private const val TYPE_HEADER = 2
        private val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        /**
         * mode: SuggestEventTaskViewModel.MODE_BOTH, MODE_EVENT or MODE_TASK; timeMillis: the day to
         * show first.
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, mode: Int, timeMillis: Long? = null) {
            val intent = Intent(activity, SuggestEventTaskActivity::class.java)
                .putExtra(EXTRA_MODE, mode)
            timeMillis?.let { intent.putExtra(EXTRA_TIME, it) }
            activity.startActivity(intent)
        }
    }
}
