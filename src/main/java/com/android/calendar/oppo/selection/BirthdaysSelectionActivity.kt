/*
 * Shows the list of choices passed in the "list" extra, with the "index" entry pre-checked and the
 * "title" extra as its title. Above the list sit two non-selectable headers: a same-day switch
 * saved at once through BirthdayRemindPrefs, and a separator. Tapping a row converts its list
 * position into an item index, returns it as the "index" result and finishes. Every finish,
 * including the one triggered by a locale change broadcast, tells the calendar package to update
 * birthday reminders and returns the original index when nothing was tapped.
 */
package com.android.calendar.oppo.selection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.SwitchCompat
import calendar.settings.BirthdayRemindPrefs
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.NavigateUtils
import com.coloros.support.BasePreferenceActivity
import com.garberex.appcompat.list.COUIListView
import com.oplus.calendar.R
import log.Logger2

/**
 * 设置默认的生日提醒时间
 */
class BirthdaysSelectionActivity : BasePreferenceActivity(), AdapterView.OnItemClickListener {

    private lateinit var activity: Context
    private var items: Array<String>? = null
    /**
     * This is an index into items, not a ListView position; positions are offset by headerCount.
     */
    private var selectedIndex = 0
    private var adapter: SelectionAdapter? = null
    /**
     * This tells finish whether a result has already been set by a tap.
     */
    private var selectionMade = false
    /**
     * This stays 0 until addHeaderViews runs, so it must run before any click arrives.
     */
    private var headerCount = 0

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // addHeaderViews reads and writes prefs through this field, so it is assigned before the
        // headers are built.
        this.activity = this
        // Finish this activity when the locale changes
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED)
        // Only senders holding the named permission can deliver the locale broadcast; onDestroy
        // unregisters the receiver.
        registerReceiver(finishReceiver, intentFilter, "oppo.permission.OPPO_COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED)
        var title: String? = null
        intent?.let { intent ->
            this.items = IntentExtras.getStringArrayExtra(intent, "list")
            this.selectedIndex = IntentExtras.getIntExtra(intent, "index", 0)
            title = IntentExtras.getStringExtra(intent, "title")
            IntentExtras.getIntExtra(intent, "theme", 2)
        }
        NavigateUtils.setPreferenceNavigateTitle(this, title)
        this.setContentView(R.layout.general_listview_layout)
        val listView = this.findViewById<COUIListView>(R.id.list_view)
        listView.onItemClickListener = this
        listView.divider = null
        // The headers go in before the adapter is set and before headerCount is used by
        // onItemClick.
        addHeaderViews(listView)
        createAdapter(this)
        val ad = adapter
        if (ad != null) {
            listView.adapter = ad
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(finishReceiver)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val ad = adapter
        if (ad != null) {
            // This ignores positions past the last item. With 2 headers and 5 items, positions 2
            // to 6 map to items 0 to 4, and position 7 or higher returns early.
            if (ad.count + headerCount <= position) {
                return
            }
            selectionMade = true
            // Example: a tap at position 3 with headerCount 2 selects item 1.
            this.selectedIndex = position - headerCount
            Logger2.logDebug("BirthdaysSetActivity", "mSelectedIndex = $selectedIndex")
            if (adapter != null) {
                adapter!!.setSelectedPosition(selectedIndex)
                adapter!!.selectPosition(selectedIndex)
            }
            // The result is set here, so finish sees selectionMade and does not overwrite it.
            setResultIndex()
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        val isSelected: Boolean = selectionMade
        // With no tap, the caller still gets RESULT_OK carrying the index the activity was opened
        // with.
        if (!isSelected) {
            setResultIndex()
        }
        //notify that the birthday reminders should be updated
        val updateIntent = Intent("com.oppo.agenda.contacts.UPDATE_REMINDER")
        // Setting the package limits the broadcast to receivers in that package.
        updateIntent.`package` = "com.oplus.calendar"
        sendBroadcast(updateIntent)
        super.finish()
    }

    private fun setResultIndex() {
        val secondaryIntent = Intent()
        secondaryIntent.putExtra("index", selectedIndex)
        setResult(RESULT_OK, secondaryIntent)
    }

    private fun createAdapter(context: Context) {
        val arr = items
        if (arr != null && arr.isNotEmpty()) {
            val arr2 = BooleanArray(arr.size)
            // An index at or past the end leaves every entry unchecked instead of writing out of
            // bounds.
            if (selectedIndex < arr.size) {
                arr2[selectedIndex] = true
            }
            adapter = SelectionAdapter(context, arr, arr2, null, 1, -1, selectedIndex)
        }
    }

    fun addHeaderViews(listView: COUIListView) {
        val inflater: LayoutInflater = layoutInflater
        val sameDayView: View = inflater.inflate(R.layout.birthdays_selection_header, null)
        val sameDaySwitch = sameDayView.findViewById<SwitchCompat>(R.id.same_day_switch)
        sameDaySwitch.isChecked = BirthdayRemindPrefs.isSameDay(activity)
        sameDaySwitch.setOnCheckedChangeListener { _, isChecked ->
            BirthdayRemindPrefs.setSameDay(activity, isChecked)
        }
        // Passing false makes the header non-selectable, so taps on it do not select an item.
        listView.addHeaderView(sameDayView, null, false)
        val separatorView: View = inflater.inflate(R.layout.birthday_remind_settings_seperator, null)
        listView.addHeaderView(separatorView, null, false)
        // The value 2 matches the two addHeaderView calls above; keep them in step if headers
        // change.
        headerCount = 2
    }
}
