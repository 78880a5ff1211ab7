/*
 * Implements PrivacyPolicyUi: it shows the mini app statement, basic skills and internet
 * permission dialogs, and reads the internet consent and statement flags from CalendarPreferences,
 * with fixed fallbacks when a read fails. When constructed it registers itself with the
 * application's LocalBroadcastManager. Accept and refuse broadcasts are then passed to the
 * listener stored by setCallback. That listener must be set before those broadcasts arrive,
 * because events received while it is null are dropped.
 */
package com.coloros.calendar.server

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.appcompat.app.AppCompatActivity

import com.android.calendar.ui.schedulecard.privacy.MiniAppBasicSkillsDialog
import com.android.calendar.ui.schedulecard.privacy.MiniAppBasicSkillsTwoDialog
import com.android.calendar.ui.schedulecard.privacy.MiniAppStatementDialog
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.google.auto.service.AutoService

import log.Logger2 as Logger

import calendar.settings.CalendarPreferences

import policy.PolicyResultListener
import policy.PrivacyPolicyUi

import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster

/**
 * AutoService generates a service-loader entry for PrivacyPolicyUi, so code holding only the
 * interface can obtain this class through ServiceLoader.
 */
@AutoService(PrivacyPolicyUi::class)
class PrivacyPolicyHelper : BroadcastReceiver(), PrivacyPolicyUi {

    /**
     * Stays null until setCallback runs; onReceive uses a safe call, so broadcasts received before
     * then invoke nothing.
     */
    @JvmField
    var callback: PolicyResultListener? = null

    override fun showMiniAppStatement(activity: AppCompatActivity) {
        MiniAppStatementDialog(activity).show()
    }

    override fun isInternetAgreed(): Boolean {
        // Any exception while reading the preference is logged and the method returns false, so a
        // failed read counts as internet not agreed.
        return runCatching {
            CalendarPreferences.getInstance().agreeInternet
        }.onFailure {
            Logger.logWithThrowable("Extend", "agreeInternet  get value", it)
        }.getOrDefault(false)
    }

    /**
     * The dialog is hosted by the activity's supportFragmentManager; confirmCallBack is handed to
     * the dialog unchanged.
     */
    override fun requestInternetPermission(
        activity: AppCompatActivity,
        confirmCallBack: () -> Unit
    ) {
        RequestInternetDialog.show(activity.supportFragmentManager, confirmCallBack)
    }

    override fun showBasicSkillsTwoDialog(activity: AppCompatActivity) {
        MiniAppBasicSkillsTwoDialog(activity).show()
    }

    override fun isStatementShown(): Boolean {
        // Unlike isInternetAgreed, the fallback here is true when the preference read throws.
        return runCatching {
            CalendarPreferences.getInstance().showStatement
        }.onFailure {
            Logger.logWithThrowable("Extend", "showStatement  get value", it)
        }.getOrDefault(true)
    }

    override fun setCallback(callback: PolicyResultListener) {
        this.callback = callback
    }

    override fun showBasicSkillsDialog(activity: AppCompatActivity) {
        MiniAppBasicSkillsDialog(activity).show()
    }

    /**
     * Registration runs in the constructor, so every instance listens as soon as it exists. Only
     * broadcasts sent through the same process-local manager reach onReceive.
     */
    init {
        LocalBroadcaster.getInstance(CustomBaseApplication.getApplication()).registerReceiver(
            this,
            IntentFilter().apply {
                addAction("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY")
                addAction("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY_NET")
                addAction("com.oplus.calendar.policy.ACTION_REFUSE_POLICY")
            }
        )
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent cannot be dispatched, so the method returns without touching the callback.
        if (intent == null) {
            return
        }
        when (intent.action) {
            "com.oplus.calendar.policy.ACTION_ACCEPT_POLICY" -> {
                callback?.onAccept()
            }

            "com.oplus.calendar.policy.ACTION_REFUSE_POLICY" -> {
                callback?.onRefuse()
            }
        }
    }

}
