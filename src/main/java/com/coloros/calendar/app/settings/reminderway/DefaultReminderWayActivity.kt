package com.coloros.calendar.app.settings.reminderway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.coloros.calendar.databinding.ActivityDefaultReminderWayBinding
import com.coloros.calendar.mvvmbase.base.OBaseActivity
import com.oplus.calendar.R

/**
 * 默认提醒方式：普通提醒或强提醒，以及两者的铃声
 */
class DefaultReminderWayActivity :
    OBaseActivity<ActivityDefaultReminderWayBinding, DefaultReminderWayViewModel>() {

    companion object {
        /** The ringtone screen's request code, as DefaultReminderWayViewModel starts it. */
        private const val REQUEST_CODE_RINGTONE = 617

        @JvmStatic
        fun start(context: Context, paramsFromSystemSetting: Boolean) {
            val intent = Intent(context, DefaultReminderWayActivity::class.java)
            intent.putExtra("params_key_from_system_setting", paramsFromSystemSetting)
            context.startActivity(intent)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_default_reminder_way

    override fun initData() {
        super.initData()
        // The vibration row's tap (knob included) toggles it, then stores the new state.
        binding.openVibration.setTitle(getString(R.string.default_reminder_vibration))
        binding.openVibration.setOnClickListener { viewModel.setVibration(binding.openVibration.checkBox.isChecked) }
    }

    override fun setActionBar() {
        mActionBar.setDisplayHomeAsUpEnabled(true)
        mActionBar.setTitle(R.string.ring_reminder)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A ringtone picked on the ringtone screen shows at once under its reminder way.
        if (requestCode == REQUEST_CODE_RINGTONE) {
            viewModel.showRingtoneTitle()
        }
    }
}
