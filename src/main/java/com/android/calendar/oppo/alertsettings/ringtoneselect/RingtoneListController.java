/*
 * Binds a list of RingtoneItem to an OppoRadioPreferencesGroup and reports selections as ringtone
 * items. setRingtones builds one row per item in list order, so a row's index in the group equals
 * the item's index in ringtones. The group's state callback maps the checked index back to an item
 * and passes it, with the state, to the registered listener. indexOfUri and indexOfRingtone return
 * that shared index, which selectPosition accepts.
 */
package com.android.calendar.oppo.alertsettings.ringtoneselect;

import android.net.Uri;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import java.util.List;

import kotlin.collections.CollectionsKt;
import model.RingtoneItem;

public class RingtoneListController {
    public OppoRadioPreferencesGroup group;
    public OnRingtoneSelectedListener listener;
    public List<RingtoneItem> ringtones;

    public interface OnRingtoneSelectedListener {
        void onRingtoneSelected(RingtoneListController ringtoneListController, RingtoneItem ringtoneItem, int i);
    }

    public RingtoneListController(OppoRadioPreferencesGroup group) {
        this.group = group;
        group.setStateListener(new OppoRadioPreferencesGroup.OnStateChangeListener() {
            @Override
            public void onStateChanged(int state) {
                if (RingtoneListController.this.listener != null) {
                    // Nothing is reported when no row is checked or when the index falls outside
                    // the current list.
                    int index = RingtoneListController.this.group.getCheckedIndex();
                    if (RingtoneListController.this.ringtones != null && index >= 0 && index < RingtoneListController.this.ringtones.size()) {
                        RingtoneListController.this.listener.onRingtoneSelected(RingtoneListController.this, RingtoneListController.this.ringtones.get(index), state);
                    }
                }
            }
        });
    }

    public void setTitle(int resId) {
        this.group.setTitle(resId);
    }

    public void addToScreen(PreferenceScreen screen) {
        if (screen != null) {
            screen.addPreference(this.group);
        }
    }

    public void removeFromScreen(PreferenceScreen screen) {
        if (screen != null) {
            screen.removePreference(this.group);
        }
    }

    public RingtoneItem getRingtone(int index) {
        // Returns null for an index outside the list.
        return CollectionsKt.getOrNull(this.ringtones, index);
    }

    public void setRingtones(List<RingtoneItem> ringtones) {
        this.ringtones = ringtones;
        // Rows are cleared even when the new list is null, which leaves the group empty.
        this.group.removeAll();
        if (ringtones != null) {
            for (RingtoneItem ringtone : ringtones) {
                // A plain preference carrying only the title; the group copies it into a mark row.
                Preference preference = new Preference(this.group.getContext());
                preference.setTitle(ringtone.getTitle());
                this.group.addPreference(preference);
            }
        }
    }

    public void selectPosition(int position) {
        // Uses needCallListener true, so selecting the row already checked does nothing.
        this.group.selectPreference(position, true);
    }

    public int indexOfUri(String uriString) {
        if (uriString == null || this.ringtones == null) {
            return -1;
        }
        for (RingtoneItem ringtone : this.ringtones) {
            Uri ringtoneUri = ringtone.getUri();
            if (ringtoneUri != null && uriString.equals(ringtoneUri.toString())) {
                // Returns the position through indexOf, which gives the first list item equal to
                // the matched one.
                return indexOfRingtone(ringtone);
            }
        }
        return -1;
    }

    public int indexOfRingtone(RingtoneItem ringtone) {
        if (this.ringtones == null || ringtone == null) {
            return -1;
        }
        return this.ringtones.indexOf(ringtone);
    }

    public void setChecked(boolean check) {
        // Passing false also makes the group forget its checked row.
        this.group.updateChecked(check);
    }

    public void setState(int state) {
        this.group.setState(state);
    }

    public void setListener(OnRingtoneSelectedListener listener) {
        this.listener = listener;
    }
}
