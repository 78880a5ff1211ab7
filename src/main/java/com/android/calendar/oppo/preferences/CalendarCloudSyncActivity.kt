/*
 * Hosts the cloud-sync settings screen behind a gate. onCreate first calls checkEligibility, which
 * requires that no statement is pending and that read-calendar permission is granted. If either
 * fails, it relaunches AllInOneActivity in a cleared task and finishes itself. If both pass, it
 * loads the shared preference layout, inserts a new CalendarCloudSyncFragment and passes it the
 * highlight extra as its animation flag. Of the two companion launchers, only launchWithParams
 * adds the from-system-setting flag and flexible-window options.
 */
package com.android.calendar.oppo.preferences

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.android.calendar.AllInOneActivity
import app.system.PermissionUtils
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.IntentExtras
import com.coloros.support.BaseFragmentActivity
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R

class CalendarCloudSyncActivity: BaseFragmentActivity() {

    lateinit var mCalendarCloudSyncFragment: CalendarCloudSyncFragment
    companion object {

        fun launchWithParams(
            context: Context,
            highlight: Boolean = false,
            formSetting: Boolean = false,
            fromSystemSetting: Boolean = false
        ) {
            val intent = Intent(context, CalendarCloudSyncActivity::class.java)
            intent.putExtra("highlight", highlight)
            intent.putExtra("KEY_IS_FORM_SETTING", formSetting)
            intent.putExtra("params_key_from_system_setting", fromSystemSetting)
            intent.setPackage(context.packageName)

            val activityOptions = ActivityOptions.makeBasic()
            val bundle = bundleOf()
            bundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
            bundle.putBoolean("androidx.activity.FlexibleDescendant", false)
            bundle.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
            // This second put uses the same key and overwrites the value written just above. The
            // final position is FlexibleWrapperWindowManager.position when formSetting is true,
            // and the RTL position otherwise.
            bundle.putInt(
                "androidx.activity.FlexiblePosition",
                if (formSetting) FlexibleWrapperWindowManager.position else FlexibleWrapperWindowManager.getRtlPosition()
            )

            // If getInstance() returns null, no options bundle is passed and the activity starts
            // normally.
            context.startActivity(intent, FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(activityOptions, bundle))
        }

        fun launchSimple(
            context: Context,
            highlight: Boolean = false,
            formSetting: Boolean = false) {
            val intent = Intent(context, CalendarCloudSyncActivity::class.java)
            intent.putExtra("highlight", highlight)
            intent.putExtra("KEY_IS_FORM_SETTING", formSetting)
            intent.setPackage(context.packageName)
            context.startActivity(intent)
        }
    }

    /**
     * Read once, on first access, from the launching intent. customFinish reports true only for
     * launches that set KEY_IS_FORM_SETTING to true.
     */
    val customFinishResult: Boolean by lazy {
        IntentExtras.getBooleanExtra(
            intent,
            "KEY_IS_FORM_SETTING",
            false
        )
    }

    override fun customFinish(): Boolean {
        return customFinishResult
    }

    fun goHome() {
        val cal =  Intent(this, AllInOneActivity::class.java)
        cal.action = "com.ralrazo.action.SYNC_CLOUD"
        // NEW_TASK together with CLEAR_TASK discards the existing task, so AllInOneActivity
        // becomes its only activity.
        cal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(cal)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // On the ineligible path super.onCreate has already run inside checkEligibility. Returning
        // here avoids calling it a second time and skips the layout and fragment setup.
        if(!checkEligibility()) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preference)
        mCalendarCloudSyncFragment = CalendarCloudSyncFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, mCalendarCloudSyncFragment)
            .commit()
        val needsAnimation = IntentExtras.getBooleanExtra(intent, "highlight", false)
        // commit is asynchronous, so the fragment receives this flag before it is attached.
        mCalendarCloudSyncFragment.setNeedsAnimation(needsAnimation)
    }

    // check if need to show statement and whether got calendar permission
    fun checkEligibility(): Boolean {
        return if(!CommonUtils.isNeedToShowStatement() && PermissionUtils.hasReadCalendarPermission()) {
            true
        } else {
            // The platform requires onCreate to call through to super even when the activity
            // finishes at once. null is passed because no saved state is restored.
            super.onCreate(null)
            goHome()
            finish()
            false
        }
    }
}
