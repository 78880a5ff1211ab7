package com.coloros.calendar.app.home.statement

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import calendar.settings.CalendarPreferences
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R

/**
 * Asks whether the information flow (the recommended content of the web pages) may collect the
 * user's information. Agreeing stores the choice and tells PrivacyPolicyHelper through the local
 * broadcast it listens for; refusing stores the refusal. Either way the question is not asked again.
 */
class InformationFlowDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = COUIAlertDialogBuilder(context)
        builder.setMessage(ResourcesUtils.getString3(R.string.information_flow_collect_user_msg))
        builder.setPositiveButton(ResourcesUtils.getString3(R.string.single_approve_statement_button_approve)) { _, _ ->
            CalendarPreferences.getInstance().informationFlowRecommend = true
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent("com.oplus.calendar.information.ACTION_ACCEPT_POLICY"))
        }
        builder.setNegativeButton(ResourcesUtils.getString3(R.string.single_approve_statement_button_refuse)) { _, _ ->
            CalendarPreferences.getInstance().informationFlowReject = true
        }
        return builder.create()
    }
}
