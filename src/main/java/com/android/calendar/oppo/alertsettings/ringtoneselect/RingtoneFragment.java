/*
 * Builds the list when the screen is created. It reads the reminder way from the intent passed in
 * the arguments, fills the list with that way's system sounds, and checks the sound already
 * stored. Only after that is this fragment attached as the listener. Each pick then saves the
 * sound, previews it and sets the result, and pausing stops any preview still playing.
 */
package com.android.calendar.oppo.alertsettings.ringtoneselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.PreferenceScreen;

import com.coloros.calendar.utils.OPlusCalendarUtils;
import com.coloros.support.BasePreferenceFragment;
import com.oplus.calendar.R;

import app.ringtone.RingtoneUtils;
import calendar.settings.BirthdayRemindPrefs;
import model.RingtoneItem;

/**
 * The ringtones of one reminder way, picked in RingtoneSettingsActivity. The launching intent's
 * "key_is_normal_type" says which: true for the normal reminder (notification sounds), false for
 * the forced one (ringtones). A choice is stored under the keys OPlusCalendarUtils reads back,
 * played once, and answered with RESULT_OK.
 */
public class RingtoneFragment extends BasePreferenceFragment implements RingtoneListController.OnRingtoneSelectedListener {
    private boolean mIsNormalType = true;
    private RingtoneListController mController;
    private Ringtone mPreview;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        Context context = requireContext();
        // If the arguments or the intent are missing, the normal type default stays in place.
        Intent intent = getArguments() == null ? null : getArguments().getParcelable("intent");
        if (intent != null) {
            mIsNormalType = intent.getBooleanExtra("key_is_normal_type", true);
        }
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        setPreferenceScreen(screen);
        mController = new RingtoneListController(new OppoRadioPreferencesGroup(context));
        mController.addToScreen(screen);
        mController.setRingtones(RingtoneUtils.getRingtoneItems(context,
                mIsNormalType ? RingtoneManager.TYPE_NOTIFICATION : RingtoneManager.TYPE_RINGTONE));
        String current = mIsNormalType ? OPlusCalendarUtils.getNormalRingtone(context) : OPlusCalendarUtils.getBrivaVikRingtone(context);
        // A stored sound that is not in the list gives a negative index, and then no item is
        // checked here.
        int index = mController.indexOfUri(current);
        if (index >= 0) {
            // Shown checked without calling back, so opening the list neither saves nor plays.
            mController.group.selectPreference(index, false);
        }
        // The listener is attached last, so no setup step reaches onRingtoneSelected.
        mController.setListener(this);
    }

    @Override
    public void onRingtoneSelected(RingtoneListController controller, RingtoneItem ringtone, int state) {
        Context context = requireContext();
        Uri uri = ringtone.getUri();
        String type = mIsNormalType ? "normal" : "force";
        // The keys become, for example, key_normal_alert_ringtone_uri or
        // key_force_alert_ringtone_title. A null uri or title is stored as an empty string, and a
        // null uri also skips the preview.
        BirthdayRemindPrefs.putString(context, "key_" + type + "_alert_ringtone_uri", uri == null ? "" : uri.toString());
        BirthdayRemindPrefs.putString(context, "key_" + type + "_alert_ringtone_title", ringtone.getTitle() == null ? "" : ringtone.getTitle());
        // Ends the previous preview and drops its reference first, so two sounds never overlap.
        stopPreview();
        if (uri != null) {
            mPreview = RingtoneManager.getRingtone(context, uri);
            // getRingtone can return null for a uri it cannot open, so play is guarded.
            if (mPreview != null) {
                mPreview.play();
            }
        }
        // Set on every pick, so any choice leaves RESULT_OK for the caller once the activity
        // finishes.
        requireActivity().setResult(Activity.RESULT_OK);
    }

    private void stopPreview() {
        if (mPreview != null) {
            mPreview.stop();
            mPreview = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen silences a preview that would otherwise keep playing.
        stopPreview();
    }

    @Override
    public String getTitle() {
        return getString(R.string.ring_reminder);
    }

    @Override
    public void onBackPress() {
        // Back closes the whole activity instead of popping this fragment, which hands back the
        // result set on a pick.
        requireActivity().finish();
    }
}
