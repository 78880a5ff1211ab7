/*
 * Backs the default reminder way settings screen, where the user picks normal or force reminders,
 * toggles vibration and opens a ringtone picker for each reminder type. The init block calls
 * loadData, which reads the stored way and vibration flag from BirthdayRemindPrefs into LiveData,
 * sets the summary text and row visibility, and resolves both ringtone titles. The click commands
 * update the LiveData and write the choice back with a synchronous commit. Writes depend on
 * mPrefs, which only loadData assigns; while it is null they are skipped.
 */
package com.coloros.calendar.app.settings.reminderway

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.ringtone.RingtoneUtils
import calendar.settings.BirthdayRemindPrefs
import com.android.calendar.oppo.alertsettings.ringtoneselect.RingtoneSettingsActivity
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.OPlusCalendarUtils
import com.oplus.calendar.R
import command.ClickCommand
import log.Logger2
import repository.CalendarRepository

class DefaultReminderWayViewModel(application: Application, calendarRepository: CalendarRepository) : OBaseViewModel(application, calendarRepository) {

    companion object {
        private const val TAG = "DefaultReminderWayViewModel"
        const val TYPE_NORMAL = 0
        const val TYPE_FORCE = 1
    }

    var mReminderSummary = MutableLiveData("")
    var mNormalRing = MutableLiveData<String>()
    var mForceRing = MutableLiveData<String>()
    var mIsVibrationOpen = MutableLiveData<Boolean>()
    /**
     * Assigned only in loadData; saveWay and setVibration use safe calls, so a null here drops
     * their writes without an error.
     */
    private var mPrefs: SharedPreferences? = null

    var mIsNormalReminderType = MutableLiveData<Boolean>()
    var normalViewVisibility = MutableLiveData(View.VISIBLE)
    var forceViewVisibility = MutableLiveData(View.VISIBLE)


    override fun loadData() {
        mPrefs = BirthdayRemindPrefs.getPreferences(OPlusCalendarApplication.getApplicationInstance())
        // Null when mPrefs is null. In that case mIsNormalReminderType becomes false, because null
        // == 0 is false, and setSummary is skipped.
        val type = mPrefs?.getInt("key_default_reminder_way", TYPE_NORMAL)
        Logger2.info(TAG, "load data: $type")
        // Any stored value other than TYPE_NORMAL counts as force here, even one that setSummary
        // does not handle.
        mIsNormalReminderType.value = type == TYPE_NORMAL
        mIsVibrationOpen.value = mPrefs?.getBoolean("key_default_reminder_vibration", true)
        type?.let { setSummary(it) }
        showRingtoneTitle()
    }

    /**
     * Re-reads preferences and ringtone titles, so the screen picks up a ringtone chosen in the
     * picker activity.
     */
    fun reLoadData(){
        loadData()
    }

    /**
     * Only updates the flag and preference; callers must call setSummary themselves to refresh the
     * summary and row visibility.
     */
    fun saveWay(type: Int) {
        mIsNormalReminderType.value = type == TYPE_NORMAL
        val editor = mPrefs?.edit()
        editor?.putInt("key_default_reminder_way", type)
        editor?.commit()
    }

    /**
     * Any type other than TYPE_NORMAL or TYPE_FORCE leaves the summary and visibility unchanged.
     * For example, TYPE_FORCE hides the normal ring row and shows the force ring row.
     */
    fun setSummary(type: Int) {
        when (type) {
            TYPE_NORMAL -> {
                mReminderSummary.value =
                        OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.normal_reminder_summary)
                // The normal ring item is only shown above API level 29
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                    normalViewVisibility.value = View.GONE
                }else{
                    normalViewVisibility.value = View.VISIBLE
                }
                forceViewVisibility.value = View.GONE
            }
            TYPE_FORCE -> {
                mReminderSummary.value =
                        OPlusCalendarApplication.getApplicationInstance().resources.getString(R.string.force_reminder_summary)
                normalViewVisibility.value = View.GONE
                forceViewVisibility.value = View.VISIBLE
            }
        }
    }

    /**
     * The value is stored under key_default_reminder_vibration, which loadData reads back with a
     * default of true.
     */
    fun setVibration(z: Boolean) {
        Logger2.info(TAG, "vibration status: $z")
        mIsVibrationOpen.value = z
        val editor = mPrefs?.edit()
        editor?.putBoolean("key_default_reminder_vibration", z)
        editor?.commit()
    }

    var mOnNormalItemClick = ClickCommand<Any> {
        Logger2.info(TAG, "choose normal item")
        // The !! relies on loadData, run from init, having set the value. Tapping the already
        // selected type returns early, so nothing is rewritten.
        if (mIsNormalReminderType.value!!) return@ClickCommand
        setSummary(TYPE_NORMAL)
        saveWay(TYPE_NORMAL)
    }

    var mOnForceItemClick = ClickCommand<Any> {
        Logger2.info(TAG, "choose force item")
        // Mirror of the normal item check: this returns when force is already selected.
        if (!mIsNormalReminderType.value!!) return@ClickCommand
        setSummary(TYPE_FORCE)
        saveWay(TYPE_FORCE)
    }

    var mOnNormalRingClick = ClickCommand<Any> {
        Logger2.info(TAG, "go to set normal ring")
        startRingtoneSettingActivityForResult(true)
    }

    var mOnForceRingClick = ClickCommand<Any> {
        Logger2.info(TAG, "go to set force ring")
        startRingtoneSettingActivityForResult(false)
    }

    /**
     * Placed after the LiveData fields and commands, so they are initialized before loadData
     * assigns them.
     */
    init {
        loadData()
    }

    /**
     * The flag tells the picker which ringtone to edit, and the result comes back under request
     * code 617.
     */
    private fun startRingtoneSettingActivityForResult(isNormalRingtone: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("key_is_normal_type", isNormalRingtone)
        startActivityForResult(RingtoneSettingsActivity::class.java, 617, bundle)
    }


    /**
     * Each ringtone goes through the same steps. An empty stored URI string falls back to the
     * default item's title. Otherwise the file's title is read, and the title of a matching
     * ringtone item replaces it when that title is non-empty.
     */
    fun showRingtoneTitle() {
        val application = OPlusCalendarApplication.getApplicationInstance()
        val normalRingtone = OPlusCalendarUtils.getNormalRingtone(application)
        val brivaVikRingtone = OPlusCalendarUtils.getBrivaVikRingtone(application)
        var normalRingtoneTitle: String?
        var mForceRingtonetitle: String?

        if (TextUtils.isEmpty(normalRingtone)) {
            normalRingtoneTitle = RingtoneUtils.getDefaultRingtoneItem(application, 2).title
        } else {
            normalRingtoneTitle = RingtoneUtils.getFileInfo(application, Uri.parse(normalRingtone)).title
            var item = RingtoneUtils.findRingtoneItem(application, 7, normalRingtoneTitle)
            var tempTitle = item?.title
            if (!TextUtils.isEmpty(tempTitle)) {
                normalRingtoneTitle = tempTitle
            }
        }

        if (TextUtils.isEmpty(brivaVikRingtone)) {
            mForceRingtonetitle = RingtoneUtils.getDefaultRingtoneItem(application, 1).title
        } else {
            mForceRingtonetitle = RingtoneUtils.getFileInfo(application, Uri.parse(brivaVikRingtone)).title
            var item = RingtoneUtils.findRingtoneItem(application, 1, mForceRingtonetitle)
            var tempTitle = item?.title
            if (!TextUtils.isEmpty(tempTitle)) {
                mForceRingtonetitle = tempTitle
            }
        }

        // If a title is still empty after both lookups, the silent ringtone label is shown
        // instead.
        normalRingtoneTitle = if (TextUtils.isEmpty(normalRingtoneTitle)) getString(application) else normalRingtoneTitle
        mForceRingtonetitle = if (TextUtils.isEmpty(mForceRingtonetitle)) getString(application) else mForceRingtonetitle
        mNormalRing.value = normalRingtoneTitle
        mForceRing.value = mForceRingtonetitle
    }

    fun getString(context: Context): String {
        return context.getString(R.string.ringtone_silent)
    }

}
