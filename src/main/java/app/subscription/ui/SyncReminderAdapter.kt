package app.subscription.ui

import android.app.backup.BackupManager
import android.content.SharedPreferences
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.NoteUtils
import calendar.settings.CalendarPreferences
import com.android.calendar.module.subscription.subscribeAndSync.viewmodel.SubscribeAndSyncItemViewModel
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import com.coloros.calendar.databinding.ItemSubscribeAndSyncSyncReminderBinding
import com.coloros.calendar.utils.PreferenceUtils2
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.oplus.calendar.R
import com.oplus.os.OplusBuild

/**
 * items is held as given and read on every bind; onItemClick gets the row's order value and
 * whether its switch was on at the time of the click.
 */
class SyncReminderAdapter(val items: List<SubscribeAndSyncItemViewModel>, private val onItemClick : (Int, Boolean) -> Unit) : RecyclerView.Adapter<SyncReminderAdapter.SyncReminderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SyncReminderViewHolder {
        val binding: ItemSubscribeAndSyncSyncReminderBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_subscribe_and_sync_sync_reminder,
            parent,
            false
        )
        return SyncReminderViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: SyncReminderViewHolder, position: Int) {
        // The group position comes from the row count and index alone, not from the row types.
        val cardPosition = COUICardListHelper.getPositionInGroup(itemCount, position)
        COUICardListHelper.setItemCardBackground(holder.itemView, cardPosition)

        // On Android 12 or later with OS version 30 or above, the row's own click sound is turned
        // off; the preference listener turns sound on for the switch instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && OplusBuild.getOplusOSVERSION() >= 30) {
            holder.itemView.isSoundEffectsEnabled = false
        }
        holder.bindModel(items[position])
        holder.updateDivider(itemCount, position)
    }

    override fun getItemCount(): Int = items.size

    class SyncReminderViewHolder(private val binding: ItemSubscribeAndSyncSyncReminderBinding, private val clickListener: (Int, Boolean) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        fun bindModel(model: SubscribeAndSyncItemViewModel) {
            binding.viewModel = model
            if (model.orderLive.value == 1) {
                binding.couiSwitch.isChecked = CalendarPreferences.getInstance().birthdayDisplayState
            }
            when (model.orderLive.value) {
                1 -> {
                    binding.couiSwitch.isChecked =
                        CalendarPreferences.getInstance().birthdayDisplayState
                }

                2 -> {
                    binding.couiSwitch.isChecked =
                        CalendarPreferences.getInstance().showTodo && NoteUtils.isTodoSupported()
                }

                3 -> {
                    binding.couiSwitch.isChecked =
                        ServiceEventUtils.isImportEnabled(itemView.context, 1)
                }

                4 -> {
                    binding.couiSwitch.isChecked =
                        ServiceEventUtils.isImportEnabled(itemView.context, 4)
                }

                5 -> {
                    binding.couiSwitch.isChecked =
                        ServiceEventUtils.isImportEnabled(itemView.context, 3)
                }

                6 -> {
                    binding.couiSwitch.isChecked =
                        ServiceEventUtils.isImportEnabled(itemView.context, 5)
                }
            }
            // The same listener is registered with both preference stores, so it fires on changes
            // in either; it is kept in a field because platform SharedPreferences hold their
            // listeners weakly.
            PreferenceUtils2.registerOnSharedPreferenceChangeListener(preferenceListener)
            val preferences = ServiceEventUtils.getSharedPreferences(itemView.context)
            preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
            // The click reports the switch state as it stands before anything is toggled, and -1
            // when the order value is null.
            binding.root.setOnClickListener {
                clickListener(model.orderLive.value ?: -1, binding.couiSwitch.isChecked)
            }
            // Pushes the new viewModel into the views at once, so a recycled row does not show the
            // previous model's values.
            binding.executePendingBindings()
        }

        /**
         * Reads the order from binding.viewModel rather than a captured model, so after the holder
         * is rebound it follows the row it currently shows.
         */
        private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            BackupManager.dataChanged(itemView.context.packageName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && OplusBuild.getOplusOSVERSION() >= 30) {
                binding.couiSwitch.setShouldPlaySound(true)
            }
            if (binding.viewModel?.orderLive?.value == 1 && key == "preferences_contacts_birthday") {
                binding.couiSwitch.isChecked =
                    CalendarPreferences.getInstance().birthdayDisplayState
            }
            if (binding.viewModel?.orderLive?.value == 2) {
                binding.couiSwitch.isChecked =
                    CalendarPreferences.getInstance().showTodo && NoteUtils.isTodoSupported()
            }
            if (binding.viewModel?.orderLive?.value == 3 && key == ServiceEventUtils.getKey(1)) {
                binding.couiSwitch.isChecked =
                    ServiceEventUtils.isImportEnabled(itemView.context, 1)
            }
            if (binding.viewModel?.orderLive?.value == 4 && key == ServiceEventUtils.getKey(4)) {
                binding.couiSwitch.isChecked =
                    ServiceEventUtils.isImportEnabled(itemView.context, 4)
            }
            if (binding.viewModel?.orderLive?.value == 5 && key == ServiceEventUtils.getKey(3)) {
                binding.couiSwitch.isChecked =
                    ServiceEventUtils.isImportEnabled(itemView.context, 3)
            }
            if (binding.viewModel?.orderLive?.value == 6 && key == ServiceEventUtils.getKey(5)) {
                binding.couiSwitch.isChecked =
                    ServiceEventUtils.isImportEnabled(itemView.context, 5)
            }
        }

        /**
         * Example with three rows: positions 0 and 1 show the divider, and position 2, the last,
         * hides it.
         */
        fun updateDivider(itemCount: Int, position: Int) {
            if (position < itemCount - 1) {
                binding.lineDivider.visibility = View.VISIBLE
            } else {
                binding.lineDivider.visibility = View.GONE
            }
        }
    }
}
