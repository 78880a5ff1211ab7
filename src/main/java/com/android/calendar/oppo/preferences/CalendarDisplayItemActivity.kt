/*
 * Hosts the calendar display-item settings screen and launches it from other activities. The
 * companion `start` packs the launch flags into the intent and builds flexible-window launch
 * options, then starts the activity for a result. `onCreate` finishes at once without calendar
 * permission or an agreed statement; otherwise it hosts `CalendarDisplayItemFragment` with
 * arguments copied from the intent. `finish` reports `RESULT_OK` only when that fragment says its
 * result is ready.
 */
package com.android.calendar.oppo.preferences

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.utils.IntentExtras
import com.coloros.support.BaseFragmentActivity
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R
import app.system.PermissionUtils
import log.Logger2

class CalendarDisplayItemActivity : BaseFragmentActivity() {
    /**
     * Read once from the launching intent on first access and cached; false when the extra is
     * absent.
     */
    private val formSettingLazy: Boolean by lazy {
        IntentExtras.getBooleanExtra(intent, "KEY_IS_FORM_SETTING", false)
    }

    companion object {
        /**
         * With the default `requestCode` of -1, `startActivityForResult` delivers no result to the
         * caller, so it acts like a plain start.
         */
        fun start(
            context: Activity,
            bundle: Bundle? = null,
            formSetting: Boolean = false,
            fromSystemSetting: Boolean = false,
            requestCode: Int = -1,
            itemType: Int = -1,
            fromTips: Boolean = false
        ) = with(
            Intent(context, CalendarDisplayItemActivity::class.java),
        ) {
            putExtra("KEY_IS_FORM_SETTING", formSetting)
            putExtra(
                "params_key_from_system_setting",
                fromSystemSetting,
            )
            putExtra("params_item_type", itemType)
                .putExtra("params_from_tips", fromTips)
            // Flexible-window options: open as a flexible activity that is not a descendant, at a
            // side given by `FlexiblePosition`.
            val activityOptions = ActivityOptions.makeBasic()
            val anim = androidx.core.os.bundleOf()
            anim.putBoolean("androidx.activity.StartFlexibleActivity", true)
            anim.putBoolean("androidx.activity.FlexibleDescendant", false)
            anim.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
            // This write replaces the value put on the previous line, so form-setting launches use
            // the plain position and all others the RTL-aware one.
            anim.putInt(
                "androidx.activity.FlexiblePosition",
                if (formSetting) FlexibleWrapperWindowManager.position else FlexibleWrapperWindowManager.getRtlPosition()
            )
            // Caller extras are merged last, so a caller bundle with the same keys overrides the
            // flexible-window values above.
            bundle?.let {
                anim.putAll(it)
            }
            // If `getInstance()` returns null, the options bundle is null and the activity starts
            // without the flexible-window options.
            context.startActivityForResult(
                this,
                requestCode,
                FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(activityOptions, anim)
            )
        }
    }

    override fun customFinish(): Boolean {
        // Gives the base activity the form-setting flag cached from the launching intent.
        return isFormSetting()
    }

    private fun isFormSetting(): Boolean {
        return formSettingLazy
    }

    lateinit var mCalendarDisplayItemFragment: CalendarDisplayItemFragment

    override fun finish() {
        try {
            // When the fragment is not ready, no result is set and the caller receives the default
            // cancelled result.
            if (mCalendarDisplayItemFragment.isResultReady()) {
                setResult(Activity.RESULT_OK)
            }
        } catch (e: Throwable) {
            // the fragment is not set when onCreate finished early
        }
        super.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // If the base back handling did not finish the activity, finish it here so back always
        // closes this screen.
        if(!isFinishing()){
            Logger2.info("CalendarDisplayItemActivity","onBackPressed, Activity is not finishing should finish activity")
            finish()
        }
    }


    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        setContentView(R.layout.activity_preference)
        // Leaving here skips creating the fragment, so `mCalendarDisplayItemFragment` stays
        // uninitialized; `finish` relies on its catch block for this case.
        if (!PermissionUtils.hasCalendarPermission() || !StatementBottomSheetFragment.isAgreed()) {
            finish()
            return
        }
        mCalendarDisplayItemFragment = CalendarDisplayItemFragment().also {
            val args = Bundle()
            args.putBoolean("params_from_tips", IntentExtras.getBooleanExtra(intent, "params_from_tips", false))
            // The item type defaults to -1 when the intent carries none.
            args.putInt("params_item_type", IntentExtras.getIntExtra(intent, "params_item_type", -1))
            it.arguments = args
        }
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, mCalendarDisplayItemFragment).commit()
        // Only launches whose intent sets `params_key_anim` to true get the switch colour refresh.
        if(IntentExtras.getBooleanExtra(intent, "params_key_anim", false)){
            mCalendarDisplayItemFragment.postRefreshSwitchColor()
        }
        postRemoveRelation()
    }



    override fun removeFitSystemWindowsViews(): Array<View> {
        return arrayOf<View>(findViewById<FrameLayout>(R.id.fragment_container))
    }



    fun postRemoveRelation() {
        // Posts `true` on the `BusKeyRemoveRelation` channel only while the relation-note tip
        // preference is on; otherwise nothing is posted.
        if (CalendarPreferences.getInstance().showRelationNoteTips) {
            LiveDataBus.get().with("BusKeyRemoveRelation", Boolean::class.javaPrimitiveType)!!.postValue(
                true
            )
        }
    }
}
